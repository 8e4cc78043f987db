package support

/** A unit of scheduled work: its spec id and generation. */
data class WorkId(val workSpecId: String, val generation: Int = 0)
