package loaders

/** Loads a result; a failure goes to the completer waiting for it (kind 15). */
fun interface ResultSupplier {
    fun load(): Any?
}
