package app.fragments

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

object FragmentUtils {
    /** The child manager of an added fragment; null before it is added. */
    @JvmStatic
    fun childFragmentManagerOf(fragment: Fragment): FragmentManager? =
        if (fragment.isAdded) fragment.childFragmentManager else null
}
