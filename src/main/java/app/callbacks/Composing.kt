package app.callbacks

/** Helpers for running content in a composer. */
object Composing {
    /** The object key of the group content is invoked in. */
    val invocationKey: Any = "provider"

    fun invokeContent(composer: SlotComposer, content: (SlotComposer, Int) -> Unit) = content(composer, 1)

    fun isNode(groups: List<SlotGroup>, index: Int) = groups[index].isNode
}
