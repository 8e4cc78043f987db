package app.state

import android.view.View
import java.lang.ref.WeakReference

/**
 * The map shown on screen and its view (set by the map callbacks), and the orientation that frame
 * tracking follows.
 */
class MapStateHolder {
    /** Set by reflection under this exact field name. */
    var googleMap: Any? = null
    var viewRef: WeakReference<View?>? = null

    var orientation = 0
    var locked = false
    var lastTag = -1
    var frameIndex = 0
}
