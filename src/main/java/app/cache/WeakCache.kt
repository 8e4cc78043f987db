package app.cache

/** The current activity's name and the last screen tag recorded. */
class WeakCache {
    var activityName: String? = null

    companion object {
        @JvmStatic
        var lastScreenTag: String? = null
            private set

        @JvmStatic
        fun recordScreenTag(tag: String) {
            lastScreenTag = tag
        }
    }
}
