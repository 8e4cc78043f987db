/*
 * Checks that a configuration change delivered to the Application records the display's current
 * rotation, and the time of that change, in SessionTracker's screen state.
 */
package app.uxcam.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.res.Configuration;
import android.view.Surface;
import app.core.SessionTracker;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDisplay;

@RunWith(RobolectricTestRunner.class)
public class ConfigurationTrackerTest {
    @Test
    public void rotationIsKept() {
        Application app = RuntimeEnvironment.getApplication();
        // The rotation is set on the shadow display, not in the Configuration passed below, so the
        // tracker must read it from the display.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_90);
        // Taken before the change so the stored change time can be shown to be no earlier.
        long before = System.currentTimeMillis();
        app.onConfigurationChanged(new Configuration(app.getResources().getConfiguration()));
        assertEquals(Surface.ROTATION_90, SessionTracker.instance.screenState().getRotation());
        assertTrue(SessionTracker.instance.screenState().getRotationChangedAt() >= before);
    }
}
