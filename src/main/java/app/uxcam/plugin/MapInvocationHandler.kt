/*
 * Invocation handler for a proxy that, on each call, puts the first call argument into
 * MapStateHolder's private map field by reflection. It then calls the stored no-argument method on
 * target and keeps the result weakly as the holder's view.
 */
package app.uxcam.plugin

import app.state.MapStateHolder

import android.view.View

import java.lang.ref.WeakReference
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

class MapInvocationHandler(
    val stateHolder: MapStateHolder,
    val method: Method,
    val target: Any?,
    val mode: Int
) : InvocationHandler {
    override fun invoke(proxy: Any?, method: Method?, args: Array<out Any?>?): Any? {
        if (mode == 0) {
            val field = MapStateHolder::class.java.getDeclaredField("googleMap")
            field.isAccessible = true
            // args must be non-null and hold at least one element, or the !! or the index throws.
            field.set(stateHolder, args!![0])

            val view = this.method.invoke(target)
            // as? View gives null when the result is not a View, so viewRef then wraps null.
            stateHolder.viewRef = WeakReference(view as? View)
        } else {
            val field = MapStateHolder::class.java.getDeclaredField("googleMap")
            field.isAccessible = true
            field.set(stateHolder, args!![0])

            val view = this.method.invoke(target)
            stateHolder.viewRef = WeakReference(view as? View)
        }

        // The proxied call always gets null back.
        return null
    }
}
