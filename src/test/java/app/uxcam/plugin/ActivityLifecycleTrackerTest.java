/*
 * Checks that a fresh launch of StartActivity records a cold start on the shared SessionTracker,
 * with the time to initial display measured from the session's start time. A new SessionTracker is
 * installed first so state from earlier tests cannot leak in.
 */
package app.uxcam.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import app.core.AppLaunchMetrics;
import app.core.ConfigProvider;
import app.core.SessionTracker;
import app.start.StartActivity;
import app.state.ProcessState;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityLifecycleTrackerTest {
    @Test
    public void coldLaunchFillsLaunchMetrics() {
        SessionTracker.instance = new SessionTracker(new ProcessState(), new ConfigProvider());
        // Backdating the start by 5000 ms means the measured time must be at least 5000, however
        // fast the real launch was.
        SessionTracker.instance.sessionState().setStartTime(System.currentTimeMillis() - 5000);
        Robolectric.buildActivity(StartActivity.class).setup();
        // Idles the main looper so work posted during setup runs before the metrics are read.
        shadowOf(Looper.getMainLooper()).idle();
        AppLaunchMetrics metrics = SessionTracker.instance.sessionState().getLaunchMetrics();
        assertEquals("cold", metrics.getStartType());
        assertFalse(SessionTracker.instance.sessionState().isLaunchPending());
        assertTrue(metrics.getTimeToInitialDisplay() >= 5000);
    }
}
