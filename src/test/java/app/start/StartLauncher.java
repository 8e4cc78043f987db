package app.start;

import static org.junit.Assert.assertTrue;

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
        for (String part : app.started) {
            System.out.println("started: " + part);
        }
        assertTrue(app.started.contains("activity " + StartActivity.class.getName()));
    }
}
