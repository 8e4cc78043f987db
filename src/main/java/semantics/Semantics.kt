package semantics

import androidx.compose.ui.semantics.SemanticsConfiguration

/** Names one semantics property. */
class PropertyKey(val name: String) {
    override fun toString() = name
}

/** The semantics property keys the accessibility diff reads. */
object SemanticsKeys {
    @JvmField val horizontalScrollRange = PropertyKey("HorizontalScrollAxisRange")
    @JvmField val verticalScrollRange = PropertyKey("VerticalScrollAxisRange")
    @JvmField val paneTitle = PropertyKey("PaneTitle")
    @JvmField val stateDescription = PropertyKey("StateDescription")
    @JvmField val toggleableState = PropertyKey("ToggleableState")
    @JvmField val progressRange = PropertyKey("ProgressBarRangeInfo")
    @JvmField val selected = PropertyKey("Selected")
    @JvmField val role = PropertyKey("Role")
    @JvmField val contentDescription = PropertyKey("ContentDescription")
    @JvmField val text = PropertyKey("Text")
    @JvmField val editableText = PropertyKey("EditableText")
    @JvmField val password = PropertyKey("Password")
    @JvmField val textSelectionRange = PropertyKey("TextSelectionRange")
    @JvmField val focused = PropertyKey("Focused")
}

/** The semantics action keys the accessibility diff reads. */
object SemanticsActionKeys {
    @JvmField val setText = PropertyKey("SetText")
    @JvmField val customActions = PropertyKey("CustomActions")
}

/** A node's role; 4 is a tab. */
class NodeRole(val value: Int) {
    fun matches(role: Int) = value == role
}

/** An accessibility action: its label and what it runs. */
class LabeledAction(val label: String?, val action: Function<Boolean>?)

/** A semantics node: its id, its layout node and its own (unmerged) properties. */
class SemanticsNodeData @JvmOverloads constructor(
    val outerNode: Any?,
    val mergingEnabled: Boolean,
    val id: Int = (outerNode as? SemanticsNodeData)?.id ?: 0,
    val unmergedConfig: SemanticsConfiguration =
        (outerNode as? SemanticsNodeData)?.unmergedConfig ?: SemanticsConfiguration(),
) {
    val layoutNode: Any? get() = outerNode

    fun config(): SemanticsConfiguration = unmergedConfig
}
