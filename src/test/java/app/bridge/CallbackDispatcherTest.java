package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.webkit.WebView;
import app.start.StartActivity;
import app.channels.MethodCall;
import messaging.CallCodec;
import cloud.mindbox.mobile_sdk.FlutterSdkPlugin;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import org.robolectric.Robolectric;
import app.async.Task;
import app.callbacks2.ResultCallback;
import app.imageloading.BitmapLoader;
import app.images.BitmapCallback;
import app.messaging.IntentHandler;
import app.persistence.PersistedEvent;
import app.persistence.SQLiteEventStore;
import app.platform.AttributeExtractor;
import app.reasons.DropReason;
import app.review.ReviewFlowHandler;
import app.reviewapi.ReviewToken;
import app.runtime.TransportContext;
import app.scope.InAppScope;
import app.tracing.PropagationContext;
import app.versions.LibraryVersion;
import com.android.volley.VolleyError;
import com.bumptech.glide.manager.u_2;
import inappview.WebViewRef;
import io.sentry.H0;
import io.sentry.Q_2;
import io.sentry.g0_2;
import io.sentry.x1_2;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** One test per kind group of CallbackDispatcher (kind 8 in FlutterPluginTest, the update info in RustoreUpdatePluginTest). */
@RunWith(RobolectricTestRunner.class)
public class CallbackDispatcherTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static Task task(boolean ok, Object result, Throwable e) {
        return new Task() {
            public boolean isSuccessful() { return ok; }
            public Object getResult() { return result; }
            public Throwable getException() { return e; }
        };
    }

    /** An in-memory store: each load gives up to two new events of the asked priority. */
    static class Store extends SQLiteEventStore {
        final SQLiteDatabase db = SQLiteDatabase.create(null);
        final List<String> loads = new ArrayList<>();
        final Map<String, Long> dropped = new HashMap<>();
        long next = 1;

        public List<Object> loadEvents(SQLiteDatabase d, TransportContext c, int limit) {
            loads.add(c.priority + ":" + limit);
            List<Object> out = new ArrayList<>();
            for (int i = 0; i < Math.min(limit, 2); i++) out.add(new PersistedEvent(next++, c, new PersistedEvent.Event(new HashMap<>())));
            return out;
        }

        public SQLiteDatabase getDb() { return db; }

        public void recordDroppedEvent(long count, DropReason reason, String key) { dropped.put(key + reason, count); }
    }

    @Test
    public void batchFillsFromOtherPrioritiesWithMetadata() {
        Store store = new Store();
        store.config = new SQLiteEventStore.Config();
        store.config.loadBatchSize = 3;
        store.db.execSQL("CREATE TABLE event_metadata (event_id INTEGER, name TEXT, value TEXT)");
        store.db.execSQL("INSERT INTO event_metadata VALUES (3, 'k', 'v')");
        List<?> events = (List<?>) new CallbackDispatcher(store, 0, TransportContext.builder().setBackendName("b").build()).apply(store.db);
        assertEquals(Arrays.asList("DEFAULT:3", "VERY_LOW:1"), store.loads);
        assertEquals(3, events.size());
        assertEquals("v", ((PersistedEvent) events.get(2)).event.metadata.get("k"));
    }

    @Test
    public void executeDeletesSentEventsOrRecordsDropped() {
        Store store = new Store();
        store.db.execSQL("CREATE TABLE events (_id INTEGER)");
        store.db.execSQL("INSERT INTO events VALUES (1), (2), (3)");
        EventUploader uploader = new EventUploader();
        uploader.eventStore = store;
        uploader.metricsStore = store;
        new CallbackDispatcher(uploader, 0, Arrays.asList(1L, 3L)).execute();
        assertEquals(1, DatabaseUtils.queryNumEntries(store.db, "events"));
        HashMap<String, Integer> counts = new HashMap<>();
        counts.put("k", 2);
        new CallbackDispatcher(uploader, 1, counts).execute();
        assertEquals(Long.valueOf(2), store.dropped.get("kINVALID_PAYLOD"));
    }

    @Test
    public void scopeCopiesUserAndBindsOneTransaction() {
        H0 scope = new H0();
        scope.b = new io.sentry.protocol.E_2();
        AtomicReference<Object> user = new AtomicReference<>();
        AtomicReference<Object> replay = new AtomicReference<>();
        new CallbackDispatcher(user, 12, replay).b(scope);
        assertSame(scope.b, user.get());
        assertSame(scope.r, replay.get());
        Q_2 first = new Q_2("a");
        io.sentry.android.core.internal.gestures.f_2 gestures = new io.sentry.android.core.internal.gestures.f_2();
        new CallbackDispatcher(gestures, 15, first).b(scope);
        new CallbackDispatcher(gestures, 15, new Q_2("b")).b(scope);
        assertSame(first, scope.a);
    }

    @Test
    public void readerFallsBackToLastReadAndBaggageIsFilledOnce() {
        g0_2 reader = new g0_2();
        reader.b = new io.sentry.vendor.gson.stream.a_2() {
            @Override
            public Object L() { return "last"; }
        };
        assertEquals("last", new CallbackDispatcher(null, 0, reader).c());
        x1_2 options = new x1_2();
        options.release = "1.0";
        PropagationContext propagation = new PropagationContext();
        new CallbackDispatcher(options, 0, new H0()).e(propagation);
        u_2 baggage = (u_2) propagation.baggage;
        assertEquals("1.0", baggage.entries.get("sentry-release"));
        assertFalse(baggage.b);
        assertFalse(baggage.entries.containsKey("sentry-replay_id"));
    }

    @Test
    public void bitmapOpensTheLatchAndIsForwarded() {
        BitmapLoader loader = new BitmapLoader();
        Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        Bitmap[] got = {null};
        new CallbackDispatcher(loader, 0, (BitmapCallback) b -> got[0] = b).onBitmapLoaded(bitmap);
        assertEquals(0, ((CountDownLatch) loader.latch).getCount());
        assertSame(bitmap, got[0]);
    }

    @Test
    public void versionComponentReadsTheAttribute() {
        LibraryVersion v = (LibraryVersion) new CallbackDispatcher("target-sdk", 7, new AttributeExtractor(0)).runTraced(t -> context);
        assertEquals(String.valueOf(context.getApplicationInfo().targetSdkVersion), v.version);
    }

    @Test
    public void completedTasksAnswerTheirCall() {
        List<Object> answers = new ArrayList<>();
        ResultCallback result = new ResultCallback() {
            public void success(Object r) { answers.add(r); }
            public void error(String code, String message, Object details) { answers.addAll(Arrays.asList(code, details)); }
            public void notImplemented() { }
        };
        new CallbackDispatcher(null, 3, result).onComplete(task(false, null, new Exception("x")));
        ReviewFlowHandler review = new ReviewFlowHandler();
        ReviewToken token = new ReviewToken();
        new CallbackDispatcher(review, 4, result).onComplete(task(true, token, null));
        Map<String, Object> details = new HashMap<>();
        details.put("code", "unknown");
        details.put("message", "x");
        assertEquals(Arrays.asList("firebase_messaging", details, true), answers);
        assertSame(token, review.reviewInfo);
        Intent[] handled = {null};
        Intent intent = new Intent("a");
        new CallbackDispatcher((IntentHandler) i -> handled[0] = i, 5, intent).onComplete(task(true, null, null));
        assertSame(intent, handled[0]);
    }

    @Test
    public void failedInAppFetchDestroysItAndResponseReachesTheCallback() throws Exception {
        WebViewRef.currentWebView.set(new WebView(context));
        InAppScope scope = new InAppScope();
        new CallbackDispatcher(scope, 0, null).onErrorResponse(new VolleyError("timeout"));
        assertTrue(scope.cancelled);
        assertNull(WebViewRef.currentWebView.get());
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] out = exchange.getRequestURI().getQuery().endsWith("bad") ? "oops".getBytes() : "{\"ok\":1}".getBytes();
            exchange.sendResponseHeaders(200, out.length);
            exchange.getResponseBody().write(out);
            exchange.close();
        });
        server.start();
        System.setProperty("mindbox.endpoint", "http://127.0.0.1:" + server.getAddress().getPort() + "/sync");
        StartActivity activity = Robolectric.setupActivity(StartActivity.class);
        assertEquals("{\"ok\":1}", sync(activity, Arrays.asList("op", "{}")));
        assertTrue(sync(activity, Arrays.asList("OnlyName")).startsWith("error Index 1"));
        assertTrue(sync(activity, Arrays.asList("bad", "{}")).startsWith("200 {\"statusCode\":200,\"message\":\"org.json.JSONException"));
        server.stop(0);
    }

    private static String sync(StartActivity activity, List<String> args) throws Exception {
        CompletableFuture<String> answer = new CompletableFuture<>();
        activity.engine.dart.send(FlutterSdkPlugin.CHANNEL, CallCodec.INSTANCE.encodeMethodCall(new MethodCall("executeSyncOperation", args)), r -> {
            try { answer.complete((String) CallCodec.INSTANCE.decodeEnvelope(r)); } catch (CallCodec.ErrorReply e) { answer.complete(e.code + " " + e.errorMessage); }
        });
        return answer.get(10, TimeUnit.SECONDS);
    }
}
