/*
 * Serves as a base for several unrelated roles, chosen by the constructor. The single value field
 * holds a HashMap cache, a pool deque, a lazy holder, a function, an analytics host, a loader
 * source or a fragment operation. Each method casts value to the type its role needs, so calling a
 * method meant for another constructor throws ClassCastException. Subclasses supply create, which
 * fills the cache, and stateOf.
 */
package app.callbacks

import analytics.AnalyticsHost
import analytics.HostContext
import analytics.Logger
import analytics.Scheduler
import analytics.Settings
import analytics.Storage
import analytics.Utilities
import android.content.Context
import checks.Checks
import loaders.Loader
import loaders.LoaderFactory
import loaders.LoaderRegistry
import loaders.LoaderSource
import loaders.ModeLoader
import metrics.Metrics
import pool.Poolable
import push.Factories
import support.Lazies
import support.ViewStates
import time.TimeSource
import java.util.ArrayDeque
import java.util.HashMap

abstract class BaseHolder : HostContext, LoaderFactory {

    val value: Any

    constructor(i: Int) {
        // 7 creates the cache map, 3 creates the pool deque with an initial capacity of 20, and
        // any other number creates a lazy value from the default factory.
        this.value = when (i) {
            7 -> HashMap<Any?, Any?>()
            3 -> ArrayDeque<Poolable>(20)
            else -> Lazies.create(Factories.DEFAULT)
        }
    }

    constructor(factory: () -> Any?) {
        value = LazyHolder(factory)
    }

    constructor(info: (Any?) -> Any?) {
        value = info
    }

    constructor(host: AnalyticsHost) {
        Checks.notNull(host)
        this.value = host
    }

    constructor(source: LoaderSource) {
        value = source
    }

    constructor(operation: androidx.fragment.app.e0_2) {
        value = operation
    }

    override fun build(pendingReviewsDeletionHandler: LoaderRegistry): Loader {
        // The registry argument is ignored. The stored source is wrapped in a ModeLoader with mode
        // 2.
        return ModeLoader(2, value as LoaderSource)
    }

    override fun getContext(): Context {
        return (value as AnalyticsHost).context
    }

    override fun getClock(): TimeSource {
        return (value as AnalyticsHost).clock
    }

    override fun getLogger(): Logger {
        val logger = (value as AnalyticsHost).logger
        // Logger and scheduler go through checkReady, and storage and utilities through
        // checkInitialized, before they are returned. Context, clock, metrics and settings are
        // returned unchecked.
        AnalyticsHost.checkReady(logger)
        return logger
    }

    override fun getMetrics(): Metrics {
        return (value as AnalyticsHost).metrics
    }

    override fun getScheduler(): Scheduler {
        val scheduler = (value as AnalyticsHost).scheduler
        AnalyticsHost.checkReady(scheduler)
        return scheduler
    }

    abstract fun create(key: Any?): Any?

    // Returns the cached entry for the key, creating and storing it on first use.
    @Suppress("UNCHECKED_CAST")
    open fun getOrCreate(key: Any?): Any? {
        val map = (this.value as HashMap<Any?, Any?>)
        // Locking on the map makes the check and the store one step for concurrent callers of the
        // same key. create runs while the lock is held.
        synchronized(map) {
            // containsKey is used instead of a null test, so a stored null is returned as it is
            // and create is not called again.
            return if (!map.containsKey(key)) {
                val produced = create(key)
                map[key] = produced
                produced
            } else {
                map[key]
            }
        }
    }

    // The state counts as unchanged when it equals the final state, or when neither of them is 2.
    open fun isStateUnchanged(): Boolean {
        val value = (value as androidx.fragment.app.e0_2)
        val view = value.c.F
        val current =
            if (view != null) {
                ViewStates.stateOf(view)
            } else
                0
        val target = value.a
        // A missing view counts as state 0. For example, current 1 with target 3 is unchanged,
        // while current 2 with target 1 is not.
        return current == target || current != 2 && target != 2
    }

    // Keeps at most 20 released items.
    @Suppress("UNCHECKED_CAST")
    open fun offer(value: Poolable) {
        val deque = (this.value as ArrayDeque<Poolable>)
        // When the pool already holds 20 items, the offered item is dropped without notice.
        if (deque.size < 20)
            deque.offer(value)
    }

    abstract fun stateOf(value: Any?, composer: SlotComposer): ScopeState

    open fun withValue(primaryKey: Any?): ProvidedEntry {
        // The entry points back to this holder, with the given key and true.
        return ProvidedEntry(this, primaryKey, true)
    }

    open fun getSettings(): Settings {
        return (value as AnalyticsHost).settings
    }

    open fun getStorage(): Storage {
        val storage = (value as AnalyticsHost).storage
        AnalyticsHost.checkInitialized(storage)
        return storage
    }

    open fun getUtilities(): Utilities {
        val utilities = (value as AnalyticsHost).utilities
        AnalyticsHost.checkInitialized(utilities)
        return utilities
    }

    open fun checkOnWorkerThread() {
        val scheduler = (value as AnalyticsHost).scheduler
        AnalyticsHost.checkReady(scheduler)
        // The worker-thread check runs only after checkReady has been applied to the scheduler.
        scheduler.checkOnWorkerThread()
    }
}
