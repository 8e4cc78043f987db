/*
 * Invocation handler for a proxy that, on any call, writes the first argument into
 * MapStateHolder's private map field by reflection. It also stores the view given at construction
 * as a weak reference.
 */
package app.uxcam.plugin

import app.state.MapStateHolder

import android.view.View

import java.lang.ref.WeakReference
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

class MapViewHandler(
    val stateHolder: MapStateHolder,
    val view: Any?
) : InvocationHandler {

    override fun invoke(proxy: Any?, method: Method?, args: Array<Any>): Any? {
        // Store the map instance in the holder's private field
        val googleMapField = MapStateHolder::class.java.getDeclaredField("googleMap")
        googleMapField.isAccessible = true
        googleMapField.set(stateHolder, args[0])
        // A weak reference does not keep the view alive, and a value that is not a View is stored
        // as a reference to null.
        stateHolder.viewRef = WeakReference(view as? View)
        return null
    }
}
