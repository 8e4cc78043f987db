package app.callbacks

/** Marker values for slots. */
object Sentinels {
    /** An empty slot. */
    val EMPTY = Any()
}
