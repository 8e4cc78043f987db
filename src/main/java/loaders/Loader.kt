package loaders

/** Loads the data for a key. */
fun interface Loader {
    fun load(key: Any?): Any?
}

/** Where a loader's data comes from. */
fun interface LoaderSource {
    fun load(key: Any?): Any?
}

/** Builds a loader, given the registry it is built for. */
interface LoaderFactory {
    fun build(pendingReviewsDeletionHandler: LoaderRegistry): Loader
}

/** The loader factories known. */
class LoaderRegistry {
    val factories = ArrayList<LoaderFactory>()
}

/** A loader reading from its source; mode tells the kind of data. */
class ModeLoader(val mode: Int, val source: LoaderSource) : Loader {
    override fun load(key: Any?) = source.load(key)
}
