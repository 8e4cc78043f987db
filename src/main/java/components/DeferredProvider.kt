package components

import app.values.ValueProvider

/** A provider whose delegate is given later, once; a handler waiting for it is told then (kind 2). */
class DeferredProvider {
    @Volatile
    var delegate: ValueProvider = EMPTY_PROVIDER
    var handler: ((ValueProvider) -> Unit)? = null

    companion object {
        @JvmField
        val EMPTY_PROVIDER = ValueProvider { null }
    }
}

/** A set of providers' values: until resolved ([values] null) the providers are kept (kind 3). */
class LazyProviderSet {
    @Volatile
    var values: MutableSet<Any?>? = null
    val providers: MutableSet<ValueProvider> = HashSet()
}
