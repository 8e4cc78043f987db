/*
 * Tests the WebView client and a render task of the page StartActivity opens. Handlers on the
 * engine's Dart side decode each WebViewClient call into the dart list and reply with an empty
 * list, so client callbacks can be checked by their arguments. The render test runs WebViewTask
 * against a separate handler thread and watches a flag it sets.
 */
package webview;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.webkit.WebResourceRequest;
import app.callbacks.HandlerHolder;
import app.plugin.bridge.RenderableView;
import app.start.StartActivity;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The page the start opens: its client's callbacks reach the engine stand-in's Dart side. */
@RunWith(RobolectricTestRunner.class)
public class WebViewTasksTest {
    private StartActivity activity;
    private FlutterWebViewClient client;
    /**
     * Decoded arguments of every call that reached the Dart side, in arrival order.
     */
    private final List<Object> dart = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        client = (FlutterWebViewClient) activity.page.getWebViewClient();
        // Only these five methods get handlers, and each replies with an empty list so the sending
        // side sees the call complete.
        for (String method : Arrays.asList("onScaleChanged", "doUpdateVisitedHistory", "onReceivedLoginRequest",
                "onFormResubmission", "requestLoading")) {
            activity.engine.dart.setMessageHandler("dev.flutter.pigeon.webview_flutter_android.WebViewClient." + method, (m, reply) -> {
                dart.add(client.getApiHolder().getRegistrar().getCodec().decodeMessage(m));
                reply.reply(client.getApiHolder().getRegistrar().getCodec().encodeMessage(List.of()));
            });
        }
    }

    @Test
    public void clientCallbacksGoToDart() {
        // Two separate messages, so the order of the two message arguments can be checked.
        Message dontResend = Message.obtain(), resend = Message.obtain();
        WebResourceRequest request = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("https://a.test"); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
        client.onScaleChanged(activity.page, 1f, 1.5f);
        client.doUpdateVisitedHistory(activity.page, "https://a.test", true);
        client.onReceivedLoginRequest(activity.page, "realm", null, "args");
        client.onFormResubmission(activity.page, dontResend, resend);
        // shouldOverrideUrlLoading returns false and reports the request over the requestLoading
        // channel.
        assertFalse(client.shouldOverrideUrlLoading(activity.page, request));
        // Sends reach the handlers only when the main looper runs, so the looper is idled before
        // checking.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(
                Arrays.asList(client, activity.page, 1.0, 1.5),
                Arrays.asList(client, activity.page, "https://a.test", true),
                Arrays.asList(client, activity.page, "realm", null, "args"),
                Arrays.asList(client, activity.page, dontResend, resend),
                Arrays.asList(client, activity.page, request)), dart);
    }

    @Test
    public void unregisteredClientSendsNothing() {
        // A newly made client sharing the api holder is not registered, so its callback reaches no
        // handler.
        new FlutterWebViewClient(client.getApiHolder()).onScaleChanged(activity.page, 1f, 2f);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dart.isEmpty());
    }

    @Test
    public void renderDrawsFrameOnlyWhileDisplayed() throws Exception {
        RenderableView view = new RenderableView(activity);
        RenderableView.Renderer renderer = new RenderableView.Renderer(() -> Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888));
        view.attachToRenderer(renderer);
        HandlerThread thread = new HandlerThread("render");
        thread.start();
        AtomicBoolean drew = new AtomicBoolean();
        Canvas canvas = new Canvas(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888));
        Runnable render = new WebViewTask(view, new int[] {5, 5}, canvas, new Handler(thread.getLooper()), new HandlerHolder(22, drew), 2);
        // This run comes before d is set on the renderer, so no frame is drawn and the flag stays
        // false.
        render.run();
        assertFalse(drew.get());
        renderer.d = true;
        // With renderer.d true, the run draws on the handler thread, sets the flag and ends that
        // thread, which join waits for for up to two seconds.
        render.run();
        thread.join(2000);
        assertTrue(drew.get());
        assertFalse(thread.isAlive());
    }
}
