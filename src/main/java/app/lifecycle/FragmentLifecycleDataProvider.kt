package app.lifecycle

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/** Answers questions about a FragmentManager's fragments for screen tagging. */
class FragmentLifecycleDataProvider {
    fun hasDialogFragment(fm: FragmentManager): Boolean = fm.fragments.any { it is DialogFragment }

    fun visibleFragmentCount(fm: FragmentManager): Int = fm.fragments.count { it.isVisible }

    /** Each fragment of fm with its screen name (its class's simple name); empty without fm. */
    fun fragmentMap(fm: FragmentManager?): HashMap<Fragment, String?> {
        val map = HashMap<Fragment, String?>()
        fm?.fragments?.forEach { map[it] = it.javaClass.simpleName }
        return map
    }

    /** The topmost visible fragment that is not a dialog, or null. */
    fun findVisibleFragment(fm: FragmentManager): Fragment? =
        fm.fragments.lastOrNull { it.isVisible && it !is DialogFragment }
}
