package webview

import android.os.Handler
import android.os.Looper
import app.core.MultiTaskRunnable
import java.lang.ref.ReferenceQueue
import java.lang.ref.WeakReference
import java.util.IdentityHashMap

/**
 * Pairs each native instance shared with Dart with an identifier; Dart refers to it by that. Every
 * cleanupInterval, instances whose weak references were cleared are reported to Dart
 * (MultiTaskRunnable 9).
 */
class InstanceManager(val finalizationListener: FinalizationListener) {
    private val identifiers = IdentityHashMap<Any, Long>()
    val strongInstances = HashMap<Long, Any>()
    val weakInstances = HashMap<Long, WeakReference<Any>>()
    val referenceQueue = ReferenceQueue<Any>()
    val referenceIds = HashMap<WeakReference<Any>, Long>()
    val handler = Handler(Looper.getMainLooper())
    val cleanupRunnable = MultiTaskRunnable(9, this)
    val cleanupInterval = 3000L
    var isClosed = false
    private var nextIdentifier = 65536L

    init {
        handler.postDelayed(cleanupRunnable, cleanupInterval)
    }

    @Synchronized
    fun containsInstance(instance: Any?): Boolean = instance != null && identifiers.containsKey(instance)

    /** Adds an instance created on this side, or returns its identifier if already held. */
    @Synchronized
    fun addHostCreatedInstance(instance: Any): Long = identifiers.getOrPut(instance) {
        val identifier = nextIdentifier++
        val reference = WeakReference(instance, referenceQueue)
        strongInstances[identifier] = instance
        weakInstances[identifier] = reference
        referenceIds[reference] = identifier
        identifier
    }

    @Synchronized
    fun getInstance(identifier: Long): Any? = strongInstances[identifier] ?: weakInstances[identifier]?.get()
}
