package constraints

import analytics.EventBroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import dispatch.DispatchRunnable
import java.util.concurrent.CopyOnWriteArrayList

/** A work constraint followed through broadcasts: 0 charging, 1 battery not low, else storage not low. */
class ReceiverConstraintTracker(val trackerKind: Int) {
    @Volatile var state: Boolean? = null
        private set
    val listeners = CopyOnWriteArrayList<StateListener>()

    /** A changed state goes to the listeners on the main thread (kind 12). */
    fun setState(newState: Boolean) {
        if (state == newState) return
        state = newState
        Handler(Looper.getMainLooper()).post(DispatchRunnable(listeners.toList(), 12, this))
    }

    /** Registers the receiver that sets the state from this constraint's broadcasts. */
    fun startTracking(context: Context) {
        val actions = when (trackerKind) {
            0 -> listOf("android.intent.action.ACTION_POWER_CONNECTED", "android.intent.action.ACTION_POWER_DISCONNECTED",
                "android.os.action.CHARGING", "android.os.action.DISCHARGING")
            1 -> listOf("android.intent.action.BATTERY_OKAY", "android.intent.action.BATTERY_LOW")
            else -> listOf("android.intent.action.DEVICE_STORAGE_OK", "android.intent.action.DEVICE_STORAGE_LOW")
        }
        context.registerReceiver(EventBroadcastReceiver(1, this), IntentFilter().apply { actions.forEach(::addAction) })
    }
}

object BatteryChargingTag {
    const val TAG = "BatteryChrgTracker"
}

object BatteryNotLowTag {
    const val TAG = "BatteryNotLowTracker"
}

object StorageNotLowTag {
    const val TAG = "StorageNotLowTracker"
}
