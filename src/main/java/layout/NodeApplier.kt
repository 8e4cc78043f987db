package layout

/** Applies node changes to a tree. */
interface NodeApplier
