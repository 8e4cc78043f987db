package app.core

/**
 * The screen tags of the current chunk and the previous one. As fragmentTagState, value is the
 * current chunk and reset() clears its fragment count and names in place.
 */
class ScreenTagStateHolder {
    val chunkState = ChunkState()
    var synced: Boolean? = false
    val previousTags = ArrayList<String>()
    val previousScreenNames = ArrayList<String>()

    val value: ChunkState
        get() = chunkState

    fun reset() {
        chunkState.isActive = false
        chunkState.activeCount = 0
        chunkState.screenNames.clear()
    }

    class ChunkState {
        val tags = ArrayList<String>()
        val screenNames = ArrayList<String>()
        val visibleTags = ArrayList<String>()
        val dialogTags = ArrayList<String>()
        var activeScreen: Any? = null
        val tagScreens = HashMap<String, Any?>()
        val currentEntries = ArrayList<Any>()
        val carriedTags = ArrayList<String>()
        var keepCarriedTags: Boolean? = null
        val tagEntries = ArrayList<ScreenTagEntry>()
        /** Whether a fragment attach is being tagged, and how many attaches await their resume. */
        var isActive = false
        var activeCount = 0
    }
}
