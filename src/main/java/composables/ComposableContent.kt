package composables

import app.callbacks.SlotComposer

/** Content run by a composer inside a group. */
typealias ComposableContent = (SlotComposer, Int) -> Unit
