/*
 * Forwards start and stop events of the Flutter activity's lifecycle to registered listeners.
 * Attaching unwraps the binding's lifecycle and observes it, detaching (including for
 * configuration changes) unregisters and clears it, and reattaching repeats the attach.
 */
package com.yandex.maps.flutter

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.embedding.engine.plugins.lifecycle.HiddenLifecycleReference
import listeners.LifecycleListener

class ActivityLifecycleWrapper : ActivityAware, LifecycleObserver {
    var lifecycle: Lifecycle? = null
    /**
     * Insertion-ordered, so listeners are notified in the order they were added; adding one twice
     * has no effect.
     */
    val listeners: MutableSet<LifecycleListener> = LinkedHashSet()

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onStart() {
        for (listener in listeners) {
            listener.onStart()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onStop() {
        for (listener in listeners) {
            listener.onStop()
        }
    }

    /**
     * False while detached.
     */
    fun isStarted(): Boolean = lifecycle?.currentState?.isAtLeast(Lifecycle.State.STARTED) == true

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        lifecycle = (binding.lifecycle as HiddenLifecycleReference).lifecycle
        lifecycle?.addObserver(this)
    }

    override fun onDetachedFromActivity() {
        lifecycle?.removeObserver(this)
        lifecycle = null
    }

    override fun onDetachedFromActivityForConfigChanges() {
        onDetachedFromActivity()
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        onAttachedToActivity(binding)
    }
}
