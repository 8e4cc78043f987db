/*
 * Tests the store update channels end to end: each test sends a message over the engine set up by
 * StartActivity and waits for the reply, with StoreHost.offered setting which update the store
 * reports. The listener channel stays open, so its reply only comes once a later download produces
 * an install state.
 */
package rustore.update;

import static org.junit.Assert.assertEquals;

import app.start.StartActivity;
import appupdate.messages.AppUpdateCodec;
import appupdate.messages.AvailableUpdate;
import appupdate.messages.InstallState;
import io.flutter.embedding.engine.FlutterEngine;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import ru.rustore.sdk.appupdate.StoreHost;
import ru.rustore.sdk.appupdate.model.AppUpdateInfo;

/** The update channels, called from the Dart side of the engine the start's Activity attaches them to. */
@RunWith(RobolectricTestRunner.class)
public class RustoreUpdatePluginTest {
    private final FlutterEngine engine = Robolectric.buildActivity(StartActivity.class).setup().get().engine;

    /**
     * Sends an empty message on the named channel under the plugin's prefix and returns a future
     * that the reply completes.
     */
    private CompletableFuture<Object> send(String channel) {
        return engine.send("dev.flutter.pigeon.flutter_rustore_update.RustoreUpdate." + channel, AppUpdateCodec.INSTANCE, null);
    }

    /**
     * Waits at most five seconds, so a reply that never comes fails the test instead of hanging
     * it.
     */
    private List<?> call(String channel) throws Exception {
        return (List<?>) send(channel).get(5, TimeUnit.SECONDS);
    }

    /**
     * offered is static, so it is reset after each test to keep one test's update from reaching
     * the next.
     */
    @After
    public void noUpdate() {
        StoreHost.offered = null;
    }

    @Test
    public void infoRepliesTheStoresUpdate() throws Exception {
        StoreHost.offered = new AppUpdateInfo(42L, "a.b", AppUpdateInfo.UPDATE_AVAILABLE, 0);
        AvailableUpdate u = (AvailableUpdate) call("info").get(0);
        assertEquals(Arrays.asList(42L, "a.b", 2L, 0L), Arrays.asList(u.availableVersionCode, u.packageName, u.updateAvailability, u.installStatus));
    }

    @Test
    public void immediateBeforeInfoFails() throws Exception {
        // Without an earlier info call there is no update info, so the reply carries this message
        // at index 1.
        assertEquals("app info not found", call("immediate").get(1));
    }

    @Test
    public void listenerDeliversInstallStates() throws Exception {
        StoreHost.offered = new AppUpdateInfo(42L, "a.b", AppUpdateInfo.UPDATE_AVAILABLE, 0);
        call("info");
        CompletableFuture<Object> states = send("listener");
        call("download");
        InstallState s = (InstallState) ((List<?>) states.get(5, TimeUnit.SECONDS)).get(0);
        assertEquals(Arrays.asList(3L, "a.b"), Arrays.asList(s.installStatus, s.packageName));
    }
}
