package app.core

/** The fragment tree builder's name for a tag entry. */
typealias FragmentNode = ScreenTagEntry

/** A screen tag with the fragment structure it was built from, or a node of that structure. */
class ScreenTagEntry {
    var tag: String? = null
    var info: FragmentInfo? = null
    var children: List<ScreenTagEntry>? = null

    override fun toString(): String = "$tag${children ?: ""}"
}

/** A screen's name and the tag entries of its fragments' children. */
class FragmentInfo {
    var screenName: String? = null
    var children: MutableList<ScreenTagEntry>? = null

    override fun toString(): String = "$screenName${children ?: ""}"
}
