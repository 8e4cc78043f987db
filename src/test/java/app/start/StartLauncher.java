package app.start;

import static org.junit.Assert.assertTrue;

import app.detect.NativeLibrary;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: launches the program under Robolectric and prints what it set going. */
@RunWith(RobolectricTestRunner.class)
public class StartLauncher {
    @Test
    public void start() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        StartApplication app = (StartApplication) activity.getApplication();
        // The activity StartActivity started (the compose preview) is run as Android would.
        Robolectric.buildActivity(androidx.compose.ui.tooling.PreviewActivity.class,
                org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity()).setup();
        // The page's part: its script reports juicy_init, and the probe tasks start (gojni's stand-in hook).
        NativeLibrary.loader = name -> { };
        activity.deviceCheck.bridge.callback("{\"id\":\"juicy_init\",\"result\":true}");
        for (String part : app.started) {
            System.out.println("started: " + part);
        }
        assertTrue(app.started.contains("activity " + StartActivity.class.getName()));
    }
}
