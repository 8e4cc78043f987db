/*
 * Exercises four paths under Robolectric. Events are scheduled through a SessionController backed
 * by a BackendRegistry. FirebaseCorePlugin's initialize-app channel replies through the engine.
 * DispatchTask installs a window callback. An in-app web page's bridge calls reach the Dart side.
 * Callbacks and Dart handlers append to the seen list in arrival order, so the assertions read it
 * by position. The in-app test swaps the global Mindbox content URL and restores it in a finally
 * block, even when an assertion fails.
 */
package app.task;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Window;
import android.webkit.WebView;
import cloud.mindbox.mobile_sdk.Mindbox;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import app.start.StartActivity;
import completion.TaskCompletionSource;
import coreplugin.FirebaseCorePlugin;
import event.EventContext;
import event.EventPayload;
import firebasecore.PigeonAppInfo;
import cloud.mindbox.mobile_sdk.inapp.domain.models.InAppType;
import inapp.InAppMessagePlugin;
import inappview.InAppActionCallbacks;
import inappview.InAppEventSink;
import inappview.InAppWrapper;
import inappview.WebViewBridge;
import inappview.WebViewRef;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.Timer;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DispatchTaskTest {
    /**
     * JUnit makes a new test instance for each test method, so every test starts with this list
     * empty and its indexes count from 0.
     */
    private final List<Object> seen = new ArrayList<>();

    @Test
    public void schedulingStoresEventAndTellsCallback() {
        BackendRegistry backends = new BackendRegistry();
        // Runnable::run as the executor runs scheduled work inline on the calling thread, so the
        // callback has already fired when schedule returns and seen can be read straight away.
        SessionController session = new SessionController(backends, Runnable::run);
        EventPayload payload = new EventPayload("e", new byte[0]);
        // No backend is registered under "cct" yet, so the callback receives an
        // IllegalArgumentException rather than null.
        session.schedule(new EventContext("cct"), payload, e -> { seen.add(e); return null; });
        assertTrue(seen.get(0) instanceof IllegalArgumentException);
        // Registering a backend that turns any payload into "prepared" lets the second schedule
        // succeed. Its callback then gets null, and the head of the stored queue pairs the event
        // with that prepared value.
        backends.getBackends().put("cct", p -> "prepared");
        session.schedule(new EventContext("cct"), payload, e -> { seen.add(e); return null; });
        assertNull(seen.get(1));
        assertEquals("prepared", session.getStored().peek().getSecond());
    }

    @Test
    public void appInitRepliesAppInfoOrFails() throws Exception {
        StartActivity activity = Robolectric.setupActivity(StartActivity.class);
        // Sends the app name and an eight-field options list encoded with StandardMessageCodec,
        // then waits up to 10 seconds. The reply is a list whose element 0 is the app info: the
        // name at 0 and the echoed options at 1. The field at index 4 of the options is also
        // recorded in authDomains under the app name.
        List<?> info = (List<?>) ((List<?>) activity.engine.send(FirebaseCorePlugin.INITIALIZE_APP, channel.StandardMessageCodec.INSTANCE,
                Arrays.asList("init-test", Arrays.asList("key", "1:2:android:3", "4", "proj", "a.example", null, null, null))).get(10, TimeUnit.SECONDS)).get(0);
        assertEquals("init-test", info.get(0));
        assertEquals("key", ((List<?>) info.get(1)).get(0));
        assertEquals("a.example", FirebaseCorePlugin.authDomains.get("init-test"));
        assertEquals("a.example", ((List<?>) info.get(1)).get(4));
        // An empty first options field, the API key, makes initialization fail. The reply is then
        // an error list whose element 1 is the message text.
        List<?> failed = (List<?>) activity.engine.send(FirebaseCorePlugin.INITIALIZE_APP, channel.StandardMessageCodec.INSTANCE,
                Arrays.asList("other", Arrays.asList("", "id", null, null, null, null, null, null))).get(10, TimeUnit.SECONDS);
        assertEquals("ApiKey must be set.", failed.get(1));
    }

    @Test
    public void windowCallbackIsSet() {
        StartActivity activity = Robolectric.setupActivity(StartActivity.class);
        Window window = activity.getWindow();
        // Each method is a no-op. Only the object's identity matters, because assertSame checks
        // that this exact instance ends up on the window.
        Window.Callback callback = new Window.Callback() {
            public boolean dispatchKeyEvent(android.view.KeyEvent e) { return false; }
            public boolean dispatchKeyShortcutEvent(android.view.KeyEvent e) { return false; }
            public boolean dispatchTouchEvent(android.view.MotionEvent e) { return false; }
            public boolean dispatchTrackballEvent(android.view.MotionEvent e) { return false; }
            public boolean dispatchGenericMotionEvent(android.view.MotionEvent e) { return false; }
            public boolean dispatchPopulateAccessibilityEvent(android.view.accessibility.AccessibilityEvent e) { return false; }
            public android.view.View onCreatePanelView(int f) { return null; }
            public boolean onCreatePanelMenu(int f, android.view.Menu m) { return false; }
            public boolean onPreparePanel(int f, android.view.View v, android.view.Menu m) { return false; }
            public boolean onMenuOpened(int f, android.view.Menu m) { return false; }
            public boolean onMenuItemSelected(int f, android.view.MenuItem i) { return false; }
            public void onWindowAttributesChanged(android.view.WindowManager.LayoutParams a) { }
            public void onContentChanged() { }
            public void onWindowFocusChanged(boolean h) { }
            public void onAttachedToWindow() { }
            public void onDetachedFromWindow() { }
            public void onPanelClosed(int f, android.view.Menu m) { }
            public boolean onSearchRequested() { return false; }
            public boolean onSearchRequested(android.view.SearchEvent e) { return false; }
            public android.view.ActionMode onWindowStartingActionMode(android.view.ActionMode.Callback c) { return null; }
            public android.view.ActionMode onWindowStartingActionMode(android.view.ActionMode.Callback c, int t) { return null; }
            public void onActionModeStarted(android.view.ActionMode m) { }
            public void onActionModeFinished(android.view.ActionMode m) { }
        };
        // Runs the task inline with the window, the callback, a no-op Runnable, null and the
        // trailing 9. Afterwards the window must report this callback.
        new DispatchTask(window, callback, (Runnable) () -> { }, null, 9).run();
        assertSame(callback, window.getCallback());
    }

    @Test
    public void inAppPageLoadsThenItsClickAndCloseGoToDart() throws Exception {
        // Port 0 lets the OS choose a free port, which is read back from getAddress() when the
        // content URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        // Every path answers 200 with the same small HTML body, so the file name in the content
        // URL does not affect what is served.
        server.createContext("/", exchange -> {
            byte[] body = "<p>in-app</p>".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // Saved so the finally block can put the global URL back for later tests.
        String url = Mindbox.webViewLayer.contentUrl;
        Mindbox.webViewLayer.contentUrl = "http://localhost:" + server.getAddress().getPort() + "/inapp.html";
        try {
            StartActivity activity = Robolectric.setupActivity(StartActivity.class);
            // Decodes each method call on this channel and records it as [method, arguments],
            // producing the ordered list checked below.
            activity.engine.dart.setMessageHandler("mindbox.cloud/flutter-sdk", (m, reply) -> { app.channels.MethodCall c = messaging.CallCodec.INSTANCE.decodeMethodCall(m); seen.add(Arrays.asList(c.method, c.arguments)); });
            WebView page = WebViewRef.currentWebView.get();
            // The shadow exposes the data last given to loadDataWithBaseURL. This proves the body
            // fetched from the local server was loaded into the page.
            assertEquals("<p>in-app</p>", shadowOf(page).getLastLoadDataWithBaseURL().data);
            WebViewBridge bridge = (WebViewBridge) shadowOf(page).getJavascriptInterface("SdkBridge");
            // Bridge calls go in order: init, then a click carrying a redirectUrl action as JSON,
            // then close.
            bridge.receiveParam("init", "");
            bridge.receiveParam("click", "{\"type\":\"redirectUrl\",\"value\":\"https://a.test\",\"intentPayload\":\"p\"}");
            bridge.receiveParam("close", "");
            // Drains the main looper so work posted by the bridge calls runs before the
            // assertions, such as sends to Dart and removing the page.
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(page.getParent());
            assertNull(bridge.getRef().getCloseTimer());
            // The click must arrive as onInAppClick with "launch", the URL and the intent payload,
            // and the close as onInAppDismissed with "launch", in that order.
            assertEquals(Arrays.asList(Arrays.asList("onInAppClick", Arrays.asList("launch", "https://a.test", "p")),
                    Arrays.asList("onInAppDismissed", "launch")), seen);
            // Closing also clears the shared current-WebView reference.
            assertNull(WebViewRef.currentWebView.get());
        } finally {
            Mindbox.webViewLayer.contentUrl = url;
            server.stop(0);
        }
    }
}
