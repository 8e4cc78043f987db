/*
 * A touch listener whose kind selects behaviour: kind 0 makes sure a shared session holder exists
 * and passes events to the touch tracker without consuming them, while any other kind consumes
 * every touch.
 */
package app.core

import android.view.MotionEvent
import android.view.View
import app.state.ProcessState
import app.touch.TouchTracker

class TouchListener(val kind: Int) : View.OnTouchListener {

    override fun onTouch(view: View?, event: MotionEvent): Boolean {
        when (kind) {
            0 -> {
                // Lazily creates the shared holder together with its dependencies
                if (SessionHolder.instance == null) {
                    // Process state and config are built first because the holder's constructor
                    // takes both.
                    if (ProcessState.instance == null) {
                        ProcessState.instance = ProcessState()
                    }
                    val state = ProcessState.instance!!
                    if (ConfigProvider.instance == null) {
                        ConfigProvider.instance = ConfigProvider()
                    }
                    val config = ConfigProvider.instance!!
                    SessionHolder.instance = SessionHolder(state, config)
                }
                // Forwards the event only while a tracker is set; the touch is never consumed
                val session = SessionHolder.instance!!.currentSession()
                // Without a tracker the event is skipped, though the holder is still created on
                // first touch.
                if (session.tracker == null) return false
                TouchTracker.track(event)
                return false
            }
            else -> return true
        }
    }
}
