package repository.observer

import kotlinx.coroutines.flow.FlowCollector

/** Told each set of invalidated table names that an invalidation flow hands on. */
fun interface InvalidationObserver : FlowCollector<Set<String>>
