package app.touch

import android.view.MotionEvent
import app.core.SessionTracker

/** Keeps the touches of a session. */
class TouchTracker {
    /** Copies of the touches, oldest first. */
    val touches = ArrayList<MotionEvent>()

    companion object {
        /** Hands a copy of the touch to the current session's tracker, if there is one. */
        @JvmStatic
        fun track(event: MotionEvent) {
            val tracker = SessionTracker.instance?.currentSession()?.tracker ?: return
            synchronized(tracker.touches) { tracker.touches.add(MotionEvent.obtain(event)) }
        }
    }
}
