package scan

/** How deep an accessibility scan goes below its root. */
class ScanParams(val maxDepth: Int)
