/*
 * Exercises DispatchRunnable, which takes a target, an integer kind and an argument and, when run,
 * performs the action that kind selects with them. Each test runs several kinds against small
 * objects. Results are recorded into got by callbacks or read back from those objects afterwards.
 * The kinds cover callbacks, event listeners, thread settings, callables and loaders that complete
 * futures, frame capture, providers, work steps, job completion, app deletion, background
 * messages, analytics reports, Spotlight upload and an ANR watchdog. The capture test changes
 * static state and resets it at the end.
 */
package dispatch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Looper;
import android.os.Process;
import android.os.StrictMode;
import androidx.work.impl.workers.ConstraintTrackingWorker;
import app.core.CaptureScheduler;
import app.core.FrameRepository;
import app.core.ScheduledTask;
import app.core.UxCamUtils;
import app.start.StartActivity;
import app.state.ProcessState;
import app.values.ValueProvider;
import channel.StandardMessageCodec;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.sun.net.httpserver.HttpServer;
import completion.TaskCompletionSource;
import components.DeferredProvider;
import components.LazyProviderSet;
import futures.CancelledMarker;
import concurrent.Failure;
import concurrent.SettableResult;
import events.Event;
import firebaseapp.AppHandle;
import foreground.ForegroundTask;
import futures.FutureHolder;
import inapp.InAppMessagePlugin;
import io.appmetrica.analytics.impl.*;
import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingBackgroundService;
import io.sentry.SentryOptions;
import io.sentry.SpotlightIntegration;
import io.sentry.android.core.AnrIntegration;
import io.sentry.android.core.SentryAndroidOptions;
import java.net.InetSocketAddress;
import java.util.*;
import java.util.concurrent.*;
import java.util.zip.GZIPInputStream;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import support.Envelope;
import support.WorkId;
import threading.ThreadSettings;
import webview.JavaScriptChannelProxy;
import work.WorkProcessor;
import work.WorkerRunner;

@RunWith(RobolectricTestRunner.class)
public class DispatchRunnableTest {
    /**
     * A new list for each test, because JUnit creates a fresh instance per test method.
     */
    private final List<Object> got = new ArrayList<>();

    /**
     * Builds the runnable and runs it at once on the calling thread, so its direct effects are
     * visible when this returns.
     */
    private static void run(Object target, int kind, Object argument) {
        new DispatchRunnable(target, kind, argument).run();
    }

    @Test
    public void callbacksEventsThreadPolicyCallableAndLoad() {
        // Kind 0 hands the typeface to the callback.
        run((TypefaceCallback) got::add, 0, Typeface.DEFAULT);
        Event event = new Event();
        // Kind 4 takes a listener paired with the string "executor" and delivers the event to that
        // listener.
        run(Map.entry((events.EventListener) got::add, "executor"), 4, event);
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectAll().build();
        // Kind 5 applies the settings and then runs the argument. The Runnable reads its own
        // thread priority, so the recorded value shows the background priority was in effect while
        // it ran.
        run(new ThreadSettings(Process.THREAD_PRIORITY_BACKGROUND, policy), 5,
                (Runnable) () -> got.add(Process.getThreadPriority(Process.myTid())));
        assertEquals(Arrays.asList(Typeface.DEFAULT, event, Process.THREAD_PRIORITY_BACKGROUND), got);
        FutureHolder ok = new FutureHolder(), failed = new FutureHolder();
        // Kind 6 calls the Callable and stores its value in the holder's future. A thrown
        // exception is stored as a Failure value rather than propagated.
        run((Callable<Object>) () -> "value", 6, ok);
        run((Callable<Object>) () -> { throw new java.io.IOException("x"); }, 6, failed);
        assertEquals("value", ok.getFuture().getValue());
        assertTrue(failed.getFuture().getValue() instanceof Failure);
        TaskCompletionSource loaded = new TaskCompletionSource(), notLoaded = new TaskCompletionSource();
        // Kind 15 completes the TaskCompletionSource with the supplier's result, or fails it with
        // the supplier's exception.
        run((loaders.ResultSupplier) () -> "bytes", 15, loaded);
        run((loaders.ResultSupplier) () -> { throw new IllegalStateException("gone"); }, 15, notLoaded);
        // The success listener goes on one task and the failure listener on the other. After the
        // three earlier entries, their values land at indexes 3 and 4.
        loaded.getTask().addListeners(got::add, null);
        notLoaded.getTask().addListeners(null, got::add);
        assertEquals("bytes", got.get(3));
        assertEquals("gone", ((Throwable) got.get(4)).getMessage());
    }

    @Test
    public void captureTickQueuesCopyOfLatestFrameAndSchedulesRequest() throws Exception {
        // Turns capture on globally and for this process. The frame singletons are cleared so
        // shared() builds fresh ones.
        UxCamUtils.INSTANCE.setEnabled(true);
        ProcessState.current().getCaptureState().setEnabled(true);
        FrameRepository.instance = null;
        store.FrameStore.instance = null;
        Bitmap frame = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        FrameRepository.Companion.shared().getFrames().enqueue(frame);
        CountDownLatch captured = new CountDownLatch(1);
        CaptureScheduler.sendImmediately = true;
        // Kind 1 with a ScheduledTask performs a capture tick. With sendImmediately set, the
        // request runs and releases the latch.
        run(new ScheduledTask(null, 1, () -> { }), 1, (capture.CaptureRequest) captured::countDown);
        assertTrue(captured.await(5, TimeUnit.SECONDS));
        Queue<Bitmap> frames = ProcessState.current().frameStore().getFrames();
        // The store must now hold two frames, and the last one must be a different Bitmap object
        // from the one enqueued, which shows a copy was queued.
        assertEquals(2, frames.size());
        // Copying into a LinkedList gives access to the last element in the queue's iteration
        // order.
        assertNotSame(frame, ((LinkedList<Bitmap>) new LinkedList<>(frames)).getLast());
        // Not sent at once: counted always, scheduled only while fewer than 10 wait.
        CaptureScheduler.sendImmediately = false;
        // Pending is prefilled with exactly ten entries. The request below would fail the test if
        // it ran, and the size check afterwards confirms nothing was added.
        for (int i = 0; i < 10; i++) CaptureScheduler.pending.add(() -> { });
        run(new ScheduledTask(null, 1, () -> { }), 1, (capture.CaptureRequest) () -> fail("scheduled"));
        assertEquals(1, ProcessState.current().getCaptureState().getCount());
        assertEquals(10, CaptureScheduler.pending.size());
        // Resets the statics this test changed so later tests in the same JVM start from defaults.
        UxCamUtils.INSTANCE.setEnabled(false);
        CaptureScheduler.pending = null;
    }

    @Test
    public void providerDeliveredOnceAndToWaitingHandler() {
        ValueProvider value = () -> "v";
        DeferredProvider provider = new DeferredProvider();
        provider.setHandler(p -> { got.add(p); return Unit.INSTANCE; });
        // Kind 2 sets the provider's delegate and also passes it to the handler that was waiting.
        run(provider, 2, value);
        assertSame(value, provider.getDelegate());
        assertEquals(List.of(value), got);
        // A second delivery to the same DeferredProvider must throw IllegalStateException.
        assertThrows(IllegalStateException.class, () -> run(provider, 2, value));
        LazyProviderSet set = new LazyProviderSet();
        // Kind 3 adds to the set's providers while values is unset. Once values holds a set, the
        // same call adds the provider's value "v" to it.
        run(set, 3, value);
        assertEquals(Set.of(value), set.getProviders());
        set.setValues(new HashSet<>());
        run(set, 3, value);
        assertEquals(Set.of("v"), set.getValues());
    }

    @Test
    public void workStepsJobFinishedAndAppDelete() throws Exception {
        WorkProcessor processor = new WorkProcessor();
        // Records the work spec id joined with the reschedule flag, so "wfalse" means id "w" with
        // reschedule false.
        processor.getListeners().add((id, reschedule) -> { got.add(id.getWorkSpecId() + reschedule); return Unit.INSTANCE; });
        run(processor, 7, new WorkId("w", 0));
        assertEquals(List.of("wfalse"), got);
        WorkerRunner runner = new WorkerRunner();
        SettableResult<Object> untouched = new SettableResult<>(), cancelled = new SettableResult<>();
        // Kind 8 leaves a result alone while the runner's future is live. After cancel(true), the
        // next result receives a CancelledMarker.
        run(runner, 8, untouched);
        runner.getResultFuture().cancel(true);
        run(runner, 8, cancelled);
        assertFalse(untouched.isDone());
        assertTrue(cancelled.getValue() instanceof CancelledMarker);
        SettableResult<Object> info = new SettableResult<>(), foreground = new SettableResult<>();
        // Kind 14 ties foreground to the future from the ForegroundTask's supplier, so setting
        // info later completes foreground with the same value.
        run(new ForegroundTask(() -> info), 14, foreground);
        info.set("info");
        assertEquals("info", foreground.getValue());
        ConstraintTrackingWorker worker = new ConstraintTrackingWorker(), changed = new ConstraintTrackingWorker();
        SettableResult<Object> inner = new SettableResult<>();
        inner.set("result");
        // The two workers differ only in c being true. Afterwards the plain worker's d holds the
        // inner result and the changed worker's d holds an androidx.work.m_2 instance.
        changed.c = true;
        run(worker, 17, inner);
        run(changed, 17, inner);
        assertEquals("result", worker.d.getValue());
        assertTrue(changed.d.getValue() instanceof androidx.work.m_2);

        JobInfoSchedulerService service = Robolectric.setupService(JobInfoSchedulerService.class);
        // Kind 10 with a null argument must leave the service's job marked finished.
        run(service, 10, null);
        assertTrue(shadowOf(service).getIsJobFinished());

        // Creates an app named "doomed" so kind 9 can delete it by name. The first delete
        // completes with null, and the second fails with IllegalStateException.
        AppHandle.create(new appsetup.AppConfig("a", null, null, null, null, null, null),
                Robolectric.setupService(JobInfoSchedulerService.class), "doomed");
        TaskCompletionSource deleted = new TaskCompletionSource(), missing = new TaskCompletionSource();
        run("doomed", 9, deleted);
        run("doomed", 9, missing);
        // got already holds "wfalse" at index 0, so these results land at 1 and 2.
        deleted.getTask().addListeners(got::add, null);
        missing.getTask().addListeners(null, got::add);
        assertNull(got.get(1));
        assertTrue(got.get(2) instanceof IllegalStateException);
    }

    @Test
    public void backgroundMessageIsDelivered() {
        Intent message = new Intent("message");
        CountDownLatch latch = new CountDownLatch(1);
        // Kind 11 hands the Intent to the background service and counts down the latch. Both are
        // checked right after run returns.
        run(message, 11, latch);
        assertEquals(0, latch.getCount());
        assertTrue(FlutterFirebaseMessagingBackgroundService.i.delivered.contains(message));
    }

    @Test
    public void pagePostMessageAndInAppDismissReachDart() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The page's "PageChannel" JavaScript interface is a JavaScriptChannelProxy whose
        // registrar codec decodes what it sends to Dart.
        JavaScriptChannelProxy channel = (JavaScriptChannelProxy) shadowOf(activity.page).getJavascriptInterface("PageChannel");
        StandardMessageCodec codec = channel.getApi().getRegistrar().getCodec();
        activity.engine.dart.setMessageHandler("dev.flutter.pigeon.webview_flutter_android.JavaScriptChannel.postMessage",
                (m, reply) -> { got.add(codec.decodeMessage(m)); reply.reply(codec.encodeMessage(List.of())); });
        channel.postMessage("hello");
        // A second proxy named "other" shares the same api. The final assertion shows its message
        // never reaches the handler.
        new JavaScriptChannelProxy("other", channel.getApi()).postMessage("not registered");
        shadowOf(Looper.getMainLooper()).idle();
        InAppMessagePlugin plugin = new InAppMessagePlugin();
        plugin.onAttachedToEngine(activity.engine);
        activity.engine.dart.setMessageHandler("mindbox.cloud/flutter-sdk",
                (m, reply) -> { app.channels.MethodCall c = messaging.CallCodec.INSTANCE.decodeMethodCall(m); got.add(Arrays.asList(c.method, c.arguments)); });
        plugin.onDismiss("id7");
        shadowOf(Looper.getMainLooper()).idle();
        // The decoded postMessage arguments are the proxy itself and the text, followed by the
        // dismissal sent as onInAppDismissed with the id.
        assertEquals(List.of(List.of(channel, "hello"), List.of("onInAppDismissed", "id7")), got);
    }

    @Test
    public void analyticsReportsAndEnvelopeToSpotlight() throws Exception {
        J0_2 reporter = new J0_2();
        io.appmetrica.analytics.plugins.PluginErrorDetails details = new io.appmetrica.analytics.plugins.PluginErrorDetails("E", "m");
        // Kind 21 leaves a single report in reporter.reports: a one-element list holding the
        // details.
        run(reporter, 21, details);
        assertEquals(List.of(List.of(details)), reporter.reports);
        ng handler = new ng();
        xg report = new xg();
        // Kinds 24 and 25 pair handler and report. The handler ends up holding the report, and the
        // report holds the thrown exception.
        run(handler, 24, report);
        run(report, 25, new RuntimeException("crash"));
        assertEquals(List.of(report), handler.handled);
        assertEquals("crash", report.errors.get(0).getMessage());

        // The local endpoint gunzips the request body, records it, and answers 200 with no body
        // (length -1).
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/stream", exchange -> {
            got.add(new String(new GZIPInputStream(exchange.getRequestBody()).readAllBytes()));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            SpotlightIntegration spotlight = new SpotlightIntegration();
            spotlight.a = new SentryOptions();
            spotlight.a.setSpotlightConnectionUrl("http://localhost:" + server.getAddress().getPort() + "/stream");
            // Kind 28 must deliver the envelope header and each item, joined by newlines, to the
            // configured Spotlight URL as a gzip body.
            run(spotlight, 28, new Envelope("{\"sdk\":1}", List.of("{}", "item")));
        } finally {
            server.stop(0);
        }
        // Read after the server stops, so the upload must have completed before run returned.
        assertEquals(List.of("{\"sdk\":1}\n{}\nitem"), got);
    }

    @Test
    public void anrWatchdogStartsOnlyWhileOpen() {
        SentryAndroidOptions options = new SentryAndroidOptions();
        AnrIntegration open = new AnrIntegration(), closed = new AnrIntegration();
        closed.b = true;
        // The two integrations differ in b and are run with kinds 99 and -1. Only open must end up
        // holding the options as watchdogOptions.
        run(open, 99, options);
        run(closed, -1, options);
        assertSame(options, open.watchdogOptions);
        assertNull(closed.watchdogOptions);
    }
}
