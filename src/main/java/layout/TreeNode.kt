package layout

/**
 * A layout node and its children. Placing gives each placed child the parent's next place order;
 * a child left at Int.MAX_VALUE was not placed.
 */
open class TreeNode {
    var nextPlaceOrder = 0
    var placeOrder = Int.MAX_VALUE
    var previousPlaceOrder = Int.MAX_VALUE
    /** 2 while placed in its parent's block, 3 when not used there yet. */
    var usageState = 0
    var placed = true
    var zIndexChanges = 0
    var layerInvalid = false
    val childNodes = ArrayList<TreeNode>()
    val chain = NodeChain(Coordinator(this))

    class NodeVector(val content: Array<Any?>) {
        val size get() = content.size
    }

    class NodeChain(val inner: Any)

    fun children() = NodeVector(childNodes.toArray())

    /** Places the child, giving it this node's next place order. */
    fun place(child: TreeNode) {
        child.placeOrder = nextPlaceOrder++
        child.placed = true
    }

    fun onZIndexChange() {
        zIndexChanges++
    }

    fun invalidateLayer() {
        layerInvalid = true
    }

    fun markNotPlaced() {
        placed = false
    }
}
