/*
 * Exercises BackgroundTask, built from a target, an argument, a third value and an integer kind.
 * It also covers IntentDispatcher, emoji loading, push clicks sent to Dart, and Sentry replay and
 * trace caching. Results are read from the seen list, from completed tasks through
 * TaskUtils.await, or from state left on the objects.
 */
package obravan;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;
import org.robolectric.RuntimeEnvironment;
import app.start.StartActivity;
import app.util.EmojiInitListener;
import com.google.firebase.messaging.FirebaseMessaging;
import completion.TaskCompletionSource;
import app.detect.SessionHolder;
import eventfiles.EventFileReader;
import inapp.InAppMessagePlugin;
import intents.IntentDispatcher;
import io.sentry.android.replay.x_2;
import io.sentry.x1_2;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import scan.ScanParams;
import tasks.TaskUtils;

@RunWith(RobolectricTestRunner.class)
public class BackgroundTaskTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * A new list for each test, because JUnit creates a fresh instance per test method.
     */
    private final List<Object> seen = new ArrayList<>();

    @Test
    public void scanMessagingAndIntentDispatch() throws Exception {
        FrameLayout root = new FrameLayout(context);
        TextView label = new TextView(context);
        label.setContentDescription("Pay");
        root.addView(label);
        // Kind 0 scans the tree and passes the collected content descriptions to the callback as a
        // list, here just the label's "Pay".
        new BackgroundTask(root, new ScanParams(2), (callbacks.Callback) seen::add, 0).run();
        assertEquals(List.of("Pay"), seen.get(0));

        new FirebaseMessaging(context);
        TaskCompletionSource reply = new TaskCompletionSource();
        // Kind 2 reads "enabled" from the map and completes the reply with isAutoInitEnabled. With
        // the key absent, the task fails with a NullPointerException instead.
        new BackgroundTask(this, Map.of("enabled", false), reply, 2).run();
        assertEquals(Map.of("isAutoInitEnabled", false), TaskUtils.await(reply.getTask()));
        TaskCompletionSource missing = new TaskCompletionSource();
        new BackgroundTask(this, Map.of(), missing, 2).run();
        try {
            TaskUtils.await(missing.getTask());
            fail();
        } catch (ExecutionException e) {
            assertTrue(e.getCause() instanceof NullPointerException);
        }

        // The executor runs each job and records an IllegalStateException's message instead of
        // propagating it. Because dispatch always throws, process must still complete with null.
        IntentDispatcher failing = new IntentDispatcher(r -> {
            try { r.run(); } catch (IllegalStateException e) { seen.add(e.getMessage()); }
        }) {
            public void dispatch(Intent intent) { throw new IllegalStateException("bad intent"); }
        };
        assertNull(TaskUtils.await(failing.process(new Intent("x"))));
        assertEquals("bad intent", seen.get(1));
    }

    @Test
    public void emojiWithoutProviderReportsError() {
        ((app.start.StartApplication) context).emoji.load(new EmojiInitListener() {
            public void onLoaded() { seen.add("loaded"); }
            public void onError(Throwable error) { seen.add(error.getMessage()); }
        });
        // Polls up to 100 rounds until a result arrives. Each round advances the main looper clock
        // 20 ms and sleeps 20 ms so work on other threads can finish.
        for (int i = 0; i < 100 && seen.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            try { Thread.sleep(20); } catch (InterruptedException e) { }
        }
        // With no font provider on the test device, the error message must be the only entry, so
        // onLoaded never ran.
        assertEquals(List.of("EmojiCompat font provider not available on this device."), seen);
    }

    @Test
    public void pushClickedGoesToDart() {
        StartActivity activity = Robolectric.setupActivity(StartActivity.class);
        activity.engine.dart.setMessageHandler("mindbox.cloud/flutter-sdk", (m, r) -> { app.channels.MethodCall c = messaging.CallCodec.INSTANCE.decodeMethodCall(m); seen.add(Arrays.asList(c.method, c.arguments)); });
        InAppMessagePlugin plugin = new InAppMessagePlugin();
        plugin.onAttachedToEngine(activity.engine);
        // Sends pushClicked with the URL and payload. Idling the looper delivers it to the
        // handler.
        plugin.onPushClicked("https://a.test", "{}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("pushClicked", Arrays.asList("https://a.test", "{}")), seen.get(0));
    }

    @Test
    public void replayTraceAndTaskFailuresAreContained() throws Exception {
        x1_2 options = new x1_2();
        x_2 recorder = new x_2(options, null);
        // Kind 12 on the recorder must leave recorder.n false.
        new BackgroundTask(recorder, null, null, 12).run();
        assertFalse(recorder.n.get());
        // Kind 13 runs a Runnable that throws. The test passes only if run does not propagate the
        // exception.
        new BackgroundTask((Runnable) () -> { throw new IllegalStateException(); }, options, "t", 13).run();

        io.sentry.cache.f_2 cache = new io.sentry.cache.f_2();
        cache.a = options;
        // The cache dir is set before kind 14 so that trace.json is written under it.
        options.cacheDirPath = context.getCacheDir().getPath();
        new BackgroundTask(cache, null, new io.sentry.H0(), 14).run();
        JSONObject trace = new JSONObject(new String(Files.readAllBytes(new File(options.cacheDirPath, "trace.json").toPath())));
        assertEquals("auto", trace.getString("origin"));
    }

    @Test
    public void eventFileIsQueuedAsJson() throws Exception {
        File file = new File(context.getCacheDir(), "events");
        Files.write(file.toPath(), "{\"a\":1}\n{\"b\":2}\n".getBytes());
        EventFileReader reader = new EventFileReader();
        // Two JSON lines become one queued entry. It carries the last line's b, a count of 2 and
        // the holder's name, and has no category.
        new BackgroundTask(reader, context.getPackageManager(), new SessionHolder(-2, "Me", context.getPackageName(), file.getPath()), 16).run();
        JSONObject entry = reader.getQueue().peek();
        assertEquals(2, entry.getInt("b"));
        assertEquals(2, entry.getInt("count"));
        assertEquals("Me", entry.getString("name"));
        assertFalse(entry.has("category"));
        // A holder with other values and a missing path adds nothing, so the queue keeps one
        // entry.
        new BackgroundTask(reader, context.getPackageManager(), new SessionHolder(1, "No", "none", "/missing"), 16).run();
        assertEquals(1, reader.getQueue().size());
    }
}
