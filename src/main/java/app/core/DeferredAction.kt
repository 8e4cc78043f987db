/*
 * A timer task whose kind picks one of five jobs, casting target to the type each needs: an
 * orientation check, a scheduler trigger, a web view step, a cached callback call, or a stop
 * script. Only kind 0 catches exceptions, so elsewhere a mismatched target throws when run.
 */
package app.core

import app.detect.SessionHolder as SessionHandle
import inappview.WebViewRef
import app.lifecycle.ActivityProvider
import app.reflection.ReflectionCache
import app.scheduling.Scheduler
import app.state.ProcessState
import app.tasks.BackgroundStep
import java.util.TimerTask

// kind selects which scheduled job runs against target
class DeferredAction(val kind: Int, val target: Any) : TimerTask() {
    override fun run() {
        when (kind) {
            0 -> {
                try {
                    val activity = ActivityProvider.getLastActiveActivity() ?: return

                    if (ScreenFlags.disabled) return
                    val orientation = activity.resources.configuration.orientation

                    if (ProcessState.instance == null) {
                        ProcessState.instance = ProcessState()
                    }
                    val processState = ProcessState.instance!!
                    val state = processState.mapState
                    // The update runs only when orientation differs from the stored value and the
                    // state is unlocked, so repeated runs without rotation do nothing.
                    if (state.orientation == orientation || state.locked) return

                    state.orientation = orientation
                    (target as SessionTracker).sessionState().update(0f, 0f, 10)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
            1 -> {
                (target as Scheduler).trigger()
            }
            2 -> {
                val webView = WebViewRef.currentWebView.get() ?: return
                // Posts the step to the web view's thread with this task attached; with no web
                // view held, nothing happens.
                webView.post(
                    BackgroundStep(target as WebViewRef, 14, this)
                )
            }
            3 -> {
                ReflectionCache.callback.invoke(null, null)
            }
            else -> {
                val session = (target as SessionHandle).session
                val elapsed = System.currentTimeMillis() - session.timestamp
                // Within 5000 ms of the session timestamp it marks the session running and logs a
                // warning, but the stop script below still runs.
                if (elapsed < 5000) {
                    session.running = true
                    session.logWarning("JuicyScore integration warning: Too fast for JuicyScore stop call.")
                }

                val script = "(function(w){return w.jslabApi.stop();})(window);"
                val client = session.jsBridge

                if (client != null) {
                    client.evaluate(null, script)
                }
            }
        }
    }
}
