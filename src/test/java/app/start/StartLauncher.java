package app.start;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.pm.ServiceInfo;

import app.detect.NativeLibrary;
import java.nio.file.Paths;
import java.util.Properties;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.manifest.AndroidManifest;
import org.robolectric.manifest.ServiceData;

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
     * Starts the program with the manifest's services (the browser stand-in among them) listed as a
     * device lists them once installed (Robolectric reads no services from a text manifest), the
     * browser bound for real.
     */
    public static StartActivity startWithBrowser() throws Exception {
        Properties config = new Properties();
        config.load(StartLauncher.class.getResourceAsStream("/com/android/tools/test_config.properties"));
        for (ServiceData declared : new AndroidManifest(Paths.get(config.getProperty("android_merged_manifest")), null, null).getServices()) {
            ComponentName service = new ComponentName(RuntimeEnvironment.getApplication(), declared.getName());
            ServiceInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addServiceIfNotPresent(service);
            info.permission = declared.getPermission();
            info.exported = declared.isExported();
            for (String action : declared.getActions()) shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForService(service, new IntentFilter(action));
        }
        System.setProperty("robolectric.bindRealServices", "true");
        try {
            return Robolectric.buildActivity(StartActivity.class).setup().get();
        } finally {
            System.clearProperty("robolectric.bindRealServices");
        }
    }
}
