package support

import android.view.View

/** A view's state: 2 visible, 3 gone, 4 invisible (or fully transparent). */
object ViewStates {
    fun stateOf(view: View): Int = when {
        view.alpha == 0f && view.visibility == View.VISIBLE -> 4
        view.visibility == View.VISIBLE -> 2
        view.visibility == View.INVISIBLE -> 4
        else -> 3
    }
}
