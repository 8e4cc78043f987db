package common

import android.view.View
import androidx.compose.ui.platform.D0_2
import java.util.WeakHashMap

/** The pooling container listeners held for each view. */
object PoolingHolders {
    class Holder {
        val listeners = ArrayList<D0_2>()
    }

    private val holders = WeakHashMap<View, Holder>()

    @Synchronized
    fun holderOf(view: View): Holder = holders.getOrPut(view) { Holder() }
}
