/*
 * Tags screens from fragment lifecycle events while tracking is enabled and fragment tagging is
 * on. An attach stores the fragment and schedules at most one pending pass, run 50 ms later on the
 * main thread, that tags the latest attached fragment; a resume handles dialogs at once. Attach
 * raises the tracker's shared active count and resume lowers it, and the tag state is reset when
 * the count reaches zero.
 */
package app.core

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.screens.ScreenNameHandler
import app.settings.Settings
import app.state.ProcessState
import androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks as FragmentCallbacks
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ScreenTagCallbacks(private val settings: Settings): FragmentCallbacks() {
    /**
     * True from scheduling a delayed pass until that pass ends, so attaches in that window
     * schedule no second pass.
     */
    private var tagPending = false
    /**
     * Replaced on every attach; the pass reads it when it runs, so of several attaches within 50
     * ms only the last one is tagged.
     */
    private lateinit var fragment: Fragment

    override fun onFragmentAttached(
        fm: FragmentManager,
        f: Fragment
    ) {
        fragment = f

        // Lazily create the shared session tracker
        if (SessionTracker.instance == null) {
            // An existing process state and config provider are reused; only missing ones are
            // created before the tracker.
            if (ProcessState.instance == null) {
                ProcessState.instance = ProcessState()
            }
            val store = ProcessState.instance!!
            if (ConfigProvider.instance == null) {
                ConfigProvider.instance = ConfigProvider()
            }
            val registry = ConfigProvider.instance!!
            SessionTracker.instance = SessionTracker(store, registry)
        }
        // With tracking off nothing is scheduled, though the fragment reference above has already
        // been replaced.
        if (SessionTracker.instance!!.trackingState().enabled == false) {
            return
        }

        if (settings.screenSettings().fragmentTaggingEnabled) {
            if (!tagPending) {
                tagPending = true
                CoroutineScope(Dispatchers.Main).launch {
                    delay(50)

                    // Checked again after the delay so the tracker used below is present.
                    if (SessionTracker.instance == null) {
                        if (ProcessState.instance == null) {
                            ProcessState.instance = ProcessState()
                        }
                        val store = ProcessState.instance!!
                        if (ConfigProvider.instance == null) {
                            ConfigProvider.instance = ConfigProvider()
                        }
                        val registry = ConfigProvider.instance!!
                        SessionTracker.instance = SessionTracker(store, registry)
                    }
                    val tracker = SessionTracker.instance!!.screenTagTracker()
                    val current = fragment
                    val className = current.javaClass.simpleName
                    // Skipped by exact simple name, so a subclass with another name is tagged.
                    val isRootNavFragment = className == "NavHostFragment"
                    if (!isRootNavFragment) {
                        val isDialog = current is DialogFragment
                        val tagState = tracker.fragmentTagState
                        val state = tagState.value
                        // A dialog lowers the count before the raise below: on state, count 2 goes
                        // to 1 and then back to 2, while count 1 reaches 0, resets the tag state,
                        // and then ends at 1.
                        if (isDialog) {
                            state.isActive = false
                            if (--state.activeCount == 0) {
                                tagState.reset()
                            }
                        }
                        state.isActive = true
                        state.activeCount++

                        tracker.buildScreenTag(fm, className)
                    }
                    // Cleared even when the pass skips a nav host fragment, so the next attach can
                    // schedule again.
                    tagPending = false
                }
            }

        }
    }

    override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
        if (SessionTracker.instance == null) {
            if (ProcessState.instance == null) {
                ProcessState.instance = ProcessState()
            }
            val store = ProcessState.instance!!
            if (ConfigProvider.instance == null) {
                ConfigProvider.instance = ConfigProvider()
            }
            val registry = ConfigProvider.instance!!
            SessionTracker.instance = SessionTracker(store, registry)
        }
        if (SessionTracker.instance!!.trackingState().enabled == false) {
            return
        }

        if (settings.screenSettings().fragmentTaggingEnabled) {
            if (SessionTracker.instance == null) {
                if (ProcessState.instance == null) {
                    ProcessState.instance = ProcessState()
                }
                val store = ProcessState.instance!!
                if (ConfigProvider.instance == null) {
                    ConfigProvider.instance = ConfigProvider()
                }
                val registry = ConfigProvider.instance!!
                SessionTracker.instance = SessionTracker(store, registry)
            }
            val tracker = SessionTracker.instance!!.screenTagTracker()
            val isDialog = f is DialogFragment
            val tagState = tracker.fragmentTagState
            val state = tagState.value
            // A resumed dialog resets the tag state and tags the fragment visible in the manager;
            // without one, it hands a fallback name to ScreenNameHandler, and that name may be
            // empty.
            if (isDialog) {
                val visibleFragment = tracker.fragmentLocator.findVisibleFragment(fm)
                if (visibleFragment != null) {
                    val simpleName = visibleFragment.javaClass.simpleName
                    tagState.reset()
                    tracker.buildScreenTag(fm, simpleName)
                } else {
                    // Fall back to the first recorded screen name, then the current one
                    val screenName = state.screenNames?.getOrNull(0) ?: tracker.currentScreen.value ?: ""
                    ScreenNameHandler.handle(screenName)
                }
            }
            // Every resume lowers the count raised on attach, never below zero (one tagged attach
            // pass may be followed by several resumes); reaching zero resets the tag state.
            state.isActive = false
            // For example, count 1 becomes 0 and resets the state, while count 0 is left untouched
            // by the short-circuit.
            if (state.activeCount > 0 && --state.activeCount == 0) {
                tagState.reset()
            }
        }
    }
}
