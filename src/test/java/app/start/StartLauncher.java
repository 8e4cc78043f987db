package app.start;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.IntentFilter;
import android.support.customtabs.BrowserTabsService;

import app.detect.NativeLibrary;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: launches the program under Robolectric and prints what it set going. */
@RunWith(RobolectricTestRunner.class)
public class StartLauncher {
    @Test
    public void start() throws Exception {
        StartActivity activity = startWithBrowser();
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

    /**
     * Starts the program with the browser stand-in installed as a device lists it (Robolectric reads
     * no services from a text manifest) and bound for real.
     */
    public static StartActivity startWithBrowser() throws Exception {
        ComponentName browser = new ComponentName(RuntimeEnvironment.getApplication(), BrowserTabsService.class);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addServiceIfNotPresent(browser);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForService(browser, new IntentFilter("android.support.customtabs.action.CustomTabsService"));
        System.setProperty("robolectric.bindRealServices", "true");
        try {
            return Robolectric.buildActivity(StartActivity.class).setup().get();
        } finally {
            System.clearProperty("robolectric.bindRealServices");
        }
    }
}
