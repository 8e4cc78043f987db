/*
 * Stores the milliseconds from session start to the first gain of window focus as time to
 * interactive. It then removes itself from the decor view's observer.
 */
package app.core

import android.app.Activity
import android.view.ViewTreeObserver

/** Records the time to interactive when the launched activity's window first gains focus. */
class WindowFocusListener(private val sessionState: SessionState, private val activity: Activity) :
    ViewTreeObserver.OnWindowFocusChangeListener {

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        // A nonzero value means the time is already recorded, so later focus changes are ignored.
        if (!hasFocus || sessionState.launchMetrics.timeToInteractive != 0L) return
        val interval = System.currentTimeMillis() - sessionState.startTime
        // For example, a start of 1000 and a now of 1800 give 800. A nonpositive interval stores
        // 0, which leaves the next focus gain free to measure again.
        sessionState.launchMetrics.timeToInteractive = if (interval > 0) interval else 0L
        // The removal is posted rather than done inside this callback, so the observer's listener
        // list is not changed while it dispatches.
        activity.window.decorView.post {
            activity.window.decorView.viewTreeObserver.removeOnWindowFocusChangeListener(this)
        }
    }
}
