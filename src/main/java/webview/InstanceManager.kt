package webview

import java.util.IdentityHashMap

/** Pairs each native instance shared with Dart with an identifier; Dart refers to it by that. */
class InstanceManager {
    private val identifiers = IdentityHashMap<Any, Long>()
    private val instances = HashMap<Long, Any>()
    private var nextIdentifier = 65536L

    @Synchronized
    fun containsInstance(instance: Any?): Boolean = instance != null && identifiers.containsKey(instance)

    /** Adds an instance created on this side, or returns its identifier if already held. */
    @Synchronized
    fun addHostCreatedInstance(instance: Any): Long = identifiers.getOrPut(instance) {
        val identifier = nextIdentifier++
        instances[identifier] = instance
        identifier
    }

    @Synchronized
    fun getInstance(identifier: Long): Any? = instances[identifier]
}
