package app.core

import androidx.fragment.app.Fragment

/** Helpers of the screen tag tracker. */
object TrackingUtils {
    /** Whether the fragment library is present, so fragments can be tagged. */
    val isFragment: Boolean by lazy {
        runCatching { Class.forName("androidx.fragment.app.Fragment") }.isSuccess
    }

    fun collectFragmentTags(fragments: List<Fragment>, fragment: Fragment, tags: HashMap<Fragment, String?>): ScreenTagEntry =
        UxCamUtils.buildFragmentTree(fragments, fragment, tags)

    fun logTag(o: Any) = UxCamUtils.checkTagLength(o)
}
