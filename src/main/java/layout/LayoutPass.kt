package layout

/** One placing pass over a node. */
class LayoutPass(val node: TreeNode)
