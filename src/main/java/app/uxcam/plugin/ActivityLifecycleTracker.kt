/*
 * Records session launch timing from Activity lifecycle callbacks. The created, started and
 * resumed callbacks each make sure the shared SessionHolder exists, building the ProcessState and
 * ConfigProvider singletons first if they are missing, and then read its SessionState. The created
 * and started callbacks set startTime only while it is still 0, so the earliest of them wins. The
 * first resume that finds isLaunchPending set works out the time to start from that stamp, labels
 * the start cold or warm, attaches a focus listener and posts a MultiTaskRunnable, then clears the
 * flag. The paused, stopped, save-state and destroyed callbacks do nothing.
 */
package app.uxcam.plugin

import app.core.MultiTaskRunnable
import app.core.SessionHolder
import app.core.SessionState
import app.core.WindowFocusListener
import app.core.ConfigProvider
import app.state.ProcessState

import android.app.Activity
import android.app.Application
import android.os.Bundle

class ActivityLifecycleTracker : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Lazily create the shared session holder
        if (SessionHolder.instance == null) {
            // ProcessState and ConfigProvider are made before SessionHolder because its
            // constructor takes both; instances that already exist are reused.
            if (ProcessState.instance == null) {
                ProcessState.instance = ProcessState()
            }
            val processState = ProcessState.instance!!
            if (ConfigProvider.instance == null) {
                ConfigProvider.instance = ConfigProvider()
            }
            val configProvider = ConfigProvider.instance!!
            SessionHolder.instance = SessionHolder(processState, configProvider)
        }
        val sessionState = SessionHolder.instance!!.sessionState()
        // A startTime of 0 means no stamp yet; for example, created at 1000 and then started at
        // 1040 leaves startTime at 1000.
        if (sessionState.startTime == 0L) {
            sessionState.startTime = System.currentTimeMillis()
        }
    }

    override fun onActivityStarted(activity: Activity) {
        // Lazily create the shared session holder
        if (SessionHolder.instance == null) {
            if (ProcessState.instance == null) {
                ProcessState.instance = ProcessState()
            }
            val processState = ProcessState.instance!!
            if (ConfigProvider.instance == null) {
                ConfigProvider.instance = ConfigProvider()
            }
            val configProvider = ConfigProvider.instance!!
            SessionHolder.instance = SessionHolder(processState, configProvider)
        }
        val sessionState = SessionHolder.instance!!.sessionState()
        if (sessionState.startTime == 0L) {
            sessionState.startTime = System.currentTimeMillis()
        }
    }

    override fun onActivityResumed(activity: Activity) {
        // Lazily create the shared session holder
        if (SessionHolder.instance == null) {
            if (ProcessState.instance == null) {
                ProcessState.instance = ProcessState()
            }
            val processState = ProcessState.instance!!
            if (ConfigProvider.instance == null) {
                ConfigProvider.instance = ConfigProvider()
            }
            val configProvider = ConfigProvider.instance!!
            SessionHolder.instance = SessionHolder(processState, configProvider)
        }
        val sessionState = SessionHolder.instance!!.sessionState()
        // Only the first resume of a pending launch does this work, so later resumes leave the
        // launch metrics as they are.
        if (sessionState.isLaunchPending) {
            setupFocusListener(sessionState,activity)
            activity.window.decorView.post(MultiTaskRunnable(0, sessionState))
            val currentTime = System.currentTimeMillis()
            val interval = currentTime - sessionState.startTime
            // With startTime 1000 and a resume at 1350 the result is 350; a negative gap, such as
            // after the clock moves back, is stored as 0.
            sessionState.launchMetrics.timeToStart = if (interval > 0) interval else 0L
            sessionState.launchMetrics.startType = if (sessionState.isColdStart) "cold" else "warm"
            // Clearing the flag here stops the next resume from measuring again or adding a second
            // focus listener.
            sessionState.isLaunchPending = false
        }
    }

    override fun onActivityPaused(activity: Activity) {  }

    override fun onActivityStopped(activity: Activity) {  }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {  }

    override fun onActivityDestroyed(activity: Activity) {  }


    private fun setupFocusListener(sessionState : SessionState, activity: Activity) {
        val windowFocusListener = WindowFocusListener(sessionState,activity)
        activity.window.decorView.viewTreeObserver.addOnWindowFocusChangeListener(
            windowFocusListener,
        )

        // If the window already has focus, the listener is called once by hand so that it does not
        // wait for a later change.
        if (activity.window.decorView.hasWindowFocus()) {
            windowFocusListener.onWindowFocusChanged(true)
        }
    }
}
