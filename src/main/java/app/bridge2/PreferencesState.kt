package app.bridge2

/** Stored preferences as a map; [frozen] marks a state that must no longer change. */
class PreferencesState(@JvmField val preferencesMap: Map<Any?, Any?>, @JvmField val frozen: Boolean)
