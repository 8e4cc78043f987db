package constraints

/** A work constraint followed through broadcasts: 0 charging, 1 battery not low, else storage not low. */
class ReceiverConstraintTracker(val trackerKind: Int) {
    @Volatile var state: Boolean? = null
        private set

    fun setState(newState: Boolean) {
        state = newState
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
