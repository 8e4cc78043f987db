/*
 * Describes a tagged screen by its name, its tagger and whether the user tagged it. The tag type
 * is fixed at ACTIVITY_MANUAL for every instance, so equality and hash in effect depend only on
 * the other three fields.
 */
package app.core

class ScreenInfo(
    var screenName: String = "",
    val tagger: String = "",
    val isUserTagged: Boolean = false
) {
    val screenTagType = ScreenTagType.ACTIVITY_MANUAL

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ScreenInfo) return false

        if (screenName != other.screenName) return false
        if (isUserTagged != other.isUserTagged) return false
        if (screenTagType != other.screenTagType) return false
        if (tagger != other.tagger) return false

        return true
    }

    override fun hashCode(): Int {
        // Works out to screenName.hashCode()*923521 + flag*29791 + screenTagType.hashCode()*961 +
        // tagger.hashCode(), so a user-tagged screen adds 29791 over an untagged one with the same
        // fields.
        var result = screenName.hashCode()
        result = 31 * result + (if (isUserTagged) 1 else 0)
        result = 31 * result + screenTagType.hashCode()
        // isFragment is always false and contributes 0
        result = 31 * result
        result = 31 * result + tagger.hashCode()
        return result
    }

    override fun toString(): String {
        val type = when (screenTagType) {
            ScreenTagType.ACTIVITY_MANUAL -> "ACTIVITY_MANUAL"
            ScreenTagType.ACTIVITY_AUTO -> "ACTIVITY_AUTO"
            ScreenTagType.FRAGMENT_MANUAL -> "FRAGMENT_MANUAL"
            ScreenTagType.FRAGMENT_AUTO -> "FRAGMENT_AUTO"
            ScreenTagType.MANUAL -> "MANUAL"
            else -> "null"
        }
        // Always prints isFragment=false.
        return "Screen(name=$screenName, isUserTagged=$isUserTagged, screenTagType=$type, isFragment=${false}, tagger=$tagger)"
    }
}
