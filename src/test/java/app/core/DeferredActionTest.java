/*
 * Runs DeferredAction with kinds 0 through 4, each paired with its own target object. The jobs
 * rely on shared static state: the resumed activity in ActivityProvider, ProcessState.instance,
 * ReflectionCache's callback and WebViewRef.currentWebView. For this reason the test sets these up
 * in order before each run. The web view case posts its work to the main looper, which must be
 * idled before its result is checked.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;
import app.detect.DeviceInfoCollector;
import app.detect.SessionHolder;
import app.lifecycle.ActivityProvider;
import app.reflection.ReflectionCache;
import app.state.ProcessState;
import cloud.mindbox.mobile_sdk.inapp.domain.models.InAppType;
import inappview.InAppActionCallbacks;
import inappview.InAppEventSink;
import inappview.InAppWrapper;
import inappview.WebViewRef;
import java.util.Timer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** DeferredAction's timer jobs, one run of each kind. */
@RunWith(RobolectricTestRunner.class)
public class DeferredActionTest {
    @Test
    public void timerJobs() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityProvider.INSTANCE.onActivityResumed(activity);
        // ProcessState.instance is static, so it is reset before a new ProcessState is built.
        ProcessState.instance = null;
        SessionTracker tracker = new SessionTracker(new ProcessState(), new ConfigProvider());
        // Running kind 0 twice still leaves one motion, of type 10.
        new DeferredAction(0, tracker).run();
        new DeferredAction(0, tracker).run();
        assertEquals(1, tracker.sessionState().getMotions().size());
        assertEquals(10, tracker.sessionState().getMotions().get(0).getType());

        int[] calls = {0};
        // Kind 1 calls the scheduler once (+1); kind 3 fires the callback set on ReflectionCache
        // (+10), giving 11.
        new DeferredAction(1, (app.scheduling.Scheduler) () -> calls[0]++).run();
        ReflectionCache.setCallback((a, b) -> calls[0] += 10);
        new DeferredAction(3, new Object()).run();
        assertEquals(11, calls[0]);

        WebViewRef ref = new WebViewRef(new InAppWrapper(new InAppType.WebView("in1"), new InAppActionCallbacks(() -> { }, () -> { })),
                new InAppEventSink() { public void sendAction(String i, String u, String p) { } public void sendDismiss(String i) { } });
        // A daemon timer cannot keep the JVM running after the test.
        ref.setCloseTimer(new Timer(true));
        WebView page = new WebView(activity);
        activity.setContentView(page);
        WebViewRef.currentWebView.set(page);
        new DeferredAction(2, ref).run();
        // Idling the main looper runs the posted close, after which currentWebView is null.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(WebViewRef.currentWebView.get());

        DeviceInfoCollector collector = new DeviceInfoCollector();
        // A timestamp 6000 ms old leaves the collector stopped; a current one starts it.
        collector.timestamp = System.currentTimeMillis() - 6000;
        new DeferredAction(4, new SessionHolder(collector)).run();
        assertFalse(collector.running);
        collector.timestamp = System.currentTimeMillis();
        new DeferredAction(4, new SessionHolder(collector)).run();
        assertTrue(collector.running);
    }
}
