package layout

/** A node's measuring and placing step; by default it places every child in order. */
class Coordinator(val node: TreeNode) {
    fun interface MeasureResult {
        fun placeChildren()
    }

    var result = MeasureResult { node.childNodes.forEach(node::place) }

    fun measureResult() = result
}
