package app.util

object CollectionUtils {
    /** Runs the action on each item of a snapshot, so an action may change the list. */
    @JvmStatic
    fun <T> forEachItem(items: List<T>, action: (T) -> Unit) {
        for (item in ArrayList(items)) action(item)
    }
}
