/*
 * Covers ActionHandler, whose constructor overloads and int kind argument select one of many
 * unrelated roles, with one test per group of roles. Each test builds a handler over a real or
 * Robolectric-backed collaborator, such as Flutter channels, shared preferences, a Gson
 * instance-creator map, an in-memory SQLite database, a bitmap queue, the notification manager, a
 * review client, a compose view or an action-mode delegate. It then checks the visible effect.
 * Several roles keep their output in the public extra or target fields, which the tests read and
 * cast. The tests share only the Robolectric application.
 */
package app.sessionstate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import actionmode.ActionModeCallback;
import actionmode.ActionModeSession;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import androidx.compose.ui.platform.AndroidComposeView;
import androidx.work.impl.WorkDatabase_Impl;
import androidx.work.t_2;
import androidx.work.v_2;
import app.channels.MethodCall;
import app.outcome.ResultSuccess;
import appcompat.CompatCallback;
import appcompat.CompatDelegate;
import cachekeys.CacheKey;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import encoder.EncoderManager;
import encoder.FrameEncoder;
import futures.ResultFuture;
import geolocation.NotificationOptions;
import icons.IconResource;
import io.flutter.embedding.engine.FlutterEngine;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import menu.ActionMenu;
import messaging.CallCodec;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import playcore.ServiceConnector;
import review.ReviewClient;
import rustore.update.ErrorListCallback;
import tasks.CompletableTask;

/** One test per kind group of ActionHandler. */
@RunWith(RobolectricTestRunner.class)
public class ActionHandlerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Has no no-argument constructor, so the JSON constructor test checks that such a class can
     * still be created.
     */
    static class NoDefault {
        NoDefault(int x) {
        }
    }

    @Test
    public void keyEventsGoToTheKeyEventChannel() {
        // Setting up the activity creates its engine and key handler.
        app.start.StartActivity activity = org.robolectric.Robolectric.setupActivity(app.start.StartActivity.class);
        List<Object> sent = new ArrayList<>();
        // Records each key-event message and replies handled, so the activity treats the event as
        // consumed.
        new MessageChannel(activity.engine.dart, "flutter/keyevent", channels.JsonMessageFormat.INSTANCE, null).setMessageHandler((m, reply) -> {
            sent.add(m);
            reply.send(Collections.singletonMap("handled", true));
        });
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
        // ACTION_MULTIPLE with a repeat count of 2 is expected not to reach the channel, leaving
        // only the key-up.
        activity.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_MULTIPLE, KeyEvent.KEYCODE_A, 2));
        assertEquals(1, sent.size());
        // The message is JSON carrying the type keyup and the character a.
        assertEquals("keyup", ((org.json.JSONObject) sent.get(0)).opt("type"));
        assertEquals("a", ((org.json.JSONObject) sent.get(0)).opt("character"));
        // The key-down also goes through the channel handler, which adds its message at index 1,
        // and then the callback adds the handled result true at index 2.
        activity.keys.handleEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A), sent::add);
        assertEquals(true, sent.get(2));
    }

    @Test
    public void processTextChannelListsTextActions() {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.name = "app.Translate";
        info.nonLocalizedLabel = "Translate";
        // Registers one plain-text PROCESS_TEXT activity, which the query must return.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain"), info);
        FlutterEngine engine = new FlutterEngine();
        // Only the constructor's side effect is needed: it answers calls on the processtext
        // channel, and the object itself is dropped.
        new ActionHandler(engine, app.getPackageManager());
        Object[] answer = new Object[1];
        // Sends the method call encoded by the codec and decodes the reply from its envelope.
        engine.dart.send("flutter/processtext", CallCodec.INSTANCE.encodeMethodCall(new MethodCall("ProcessText.queryTextActions", null)),
            r -> answer[0] = CallCodec.INSTANCE.decodeEnvelope(r));
        // The result maps each activity name to its label.
        assertEquals(Collections.singletonMap("app.Translate", "Translate"), answer[0]);
    }

    @Test
    public void sessionIdsKeepThreeSlots() {
        SharedPreferences prefs = app.getSharedPreferences("s", Context.MODE_PRIVATE);
        // Stores four IDs as a JSON array.
        prefs.edit().putString("last_session_id", "[\"a\",\"b\",\"c\",\"d\"]").commit();
        // Only the first three are kept, at indexes 0 to 2, and d is dropped.
        assertEquals("SManager{ index:0 => a ; index:1 => b ; index:2 => c ;  }", new ActionHandler(prefs).toString());
    }

    @Test
    public void valuesArePerThread() throws Exception {
        // Kind 5 gives a value holder per thread.
        ActionHandler handler = new ActionHandler(5);
        handler.setCurrentValue("main");
        Object[] other = new Object[2];
        Thread thread = new Thread(() -> {
            other[0] = handler.currentValue();
            handler.setCurrentValue("other");
            other[1] = handler.currentValue();
        });
        thread.start();
        thread.join();
        // A new thread sees null, not the value set on the main thread.
        assertNull(other[0]);
        assertEquals("other", other[1]);
        // Setting the value on the other thread leaves the main thread's value unchanged.
        assertEquals("main", handler.currentValue());
    }

    @Test
    public void jsonConstructorsFollowTheType() {
        // The map gives an entry for String only.
        ActionHandler handler = new ActionHandler(Collections.singletonMap(String.class, "x"));
        assertTrue(handler.constructorFor(TypeToken.get(ArrayList.class)).construct() instanceof ArrayList);
        // An interface type maps to a default class: SortedSet maps to TreeSet.
        assertTrue(handler.constructorFor(TypeToken.get(SortedSet.class)).construct() instanceof TreeSet);
        // A Map with Integer keys gives LinkedHashMap, while the raw Map below gives Gson's
        // LinkedTreeMap.
        assertTrue(handler.constructorFor(TypeToken.getParameterized(Map.class, Integer.class, String.class)).construct() instanceof LinkedHashMap);
        assertTrue(handler.constructorFor(TypeToken.get(Map.class)).construct() instanceof LinkedTreeMap);
        // Created without calling its constructor.
        assertTrue(handler.constructorFor(TypeToken.get(NoDefault.class)).construct() instanceof NoDefault);
        // The map's value for String is a plain string, and the lookup throws ClassCastException.
        assertThrows(ClassCastException.class, () -> handler.constructorFor(TypeToken.get(String.class)));
    }

    @Test
    public void safeKeyIsTheSha256InHex() throws Exception {
        // Builds the expected key independently: the SHA-256 of the UTF-8 bytes of k, with each
        // byte as two lowercase hex digits.
        StringBuilder expected = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest("k".getBytes(StandardCharsets.UTF_8))) {
            expected.append(String.format("%02x", b));
        }
        ActionHandler handler = new ActionHandler(10);
        // The key writes its bytes into the digest it is handed.
        CacheKey key = d -> d.update("k".getBytes(StandardCharsets.UTF_8));
        assertEquals(expected.toString(), handler.safeKeyFor(key));
        // A second call must give the same key.
        assertEquals(expected.toString(), handler.safeKeyFor(key));
    }

    @Test
    public void dependentWorkIdsComeFromTheDatabase() {
        // A null path gives an in-memory database.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE dependency (work_spec_id TEXT, prerequisite_id TEXT)");
        db.execSQL("INSERT INTO dependency VALUES ('w1', 'p'), ('w2', 'p'), ('w3', 'q')");
        ActionHandler handler = new ActionHandler(new WorkDatabase_Impl(db));
        // Returns only the works whose prerequisite is p, in insertion order.
        assertEquals(Arrays.asList("w1", "w2"), handler.dependentWorkIds("p"));
        // A null prerequisite gives an empty list rather than an error.
        assertTrue(handler.dependentWorkIds(null).isEmpty());
    }

    @Test
    public void workStateSettlesTheFuture() throws Exception {
        ActionHandler handler = new ActionHandler(7);
        // Kind 7 keeps a ResultFuture in extra, and it starts unset.
        ResultFuture future = (ResultFuture) handler.extra;
        assertFalse(future.isDone());
        v_2 success = new v_2();
        handler.setState(success);
        // A success state completes the future with that same object.
        assertSame(success, future.get());
        ActionHandler failing = new ActionHandler(7);
        failing.setState(new t_2(new IllegalStateException("no")));
        // A failure state completes it exceptionally, and get wraps the cause in an
        // ExecutionException.
        assertEquals("no", assertThrows(ExecutionException.class, () -> ((ResultFuture) failing.extra).get()).getCause().getMessage());
    }

    @Test
    public void framesAreQueuedAndEncoded() {
        Bitmap first = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        Bitmap second = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        ActionHandler queue = new ActionHandler(9);
        queue.pushFrame(first);
        queue.pushFrame(second);
        // The queue is first in, first out.
        assertSame(first, queue.pollFrame());
        FrameEncoder encoder = new FrameEncoder();
        ActionHandler handler = new ActionHandler(encoder);
        // The frame to encode is supplied through extra.
        handler.extra = second;
        // The encoder must record 40 as the time, and the shared EncoderManager's config rate is
        // expected to be 10 afterwards.
        handler.encodeCurrentFrame(40);
        assertEquals(40, encoder.lastTime);
        assertEquals(10f, EncoderManager.instance.getConfig().rate, 0f);
    }

    @Test
    public void notificationIsPostedWithTheOptions() {
        NotificationOptions options = new NotificationOptions();
        options.icon = new IconResource("none", "drawable");
        options.title = "Tracking";
        options.ongoing = true;
        // An ARGB colour with full alpha, which must reach the notification unchanged.
        options.color = 0xFF112233;
        new ActionHandler(app, options).updateNotification(options, true);
        // The notification is read back under id 75415.
        Notification posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(75415);
        assertEquals("Tracking", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The ongoing option sets FLAG_ONGOING_EVENT.
        assertEquals(Notification.FLAG_ONGOING_EVENT, posted.flags & Notification.FLAG_ONGOING_EVENT);
        assertEquals(0xFF112233, posted.color);
    }

    @Test
    public void missingNotificationIconFallsBackToTheLauncherIcon() {
        Resources res = app.getResources();
        // getIdentifier returns 0x7f0d0001 for mipmap ic_launcher and 0 for anything else, so the
        // none drawable is not found.
        Context ctx = new ContextWrapper(app) {
            @Override
            public Resources getResources() {
                return new Resources(res.getAssets(), res.getDisplayMetrics(), res.getConfiguration()) {
                    @Override
                    public int getIdentifier(String name, String type, String pkg) {
                        return name.equals("ic_launcher") && type.equals("mipmap") ? 0x7f0d0001 : 0;
                    }
                };
            }
        };
        NotificationOptions options = new NotificationOptions();
        options.icon = new IconResource("none", "drawable");
        new ActionHandler(ctx, options).updateNotification(options, true);
        // The icon falls back to the launcher mipmap's id.
        assertEquals(0x7f0d0001, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(75415).icon);
    }

    @Test
    public void reviewFlowFailsWithoutTheStoreElseAsksIt() {
        // Without a connector, the flow fails with a Play Store error carrying code -1.
        CompletableTask failed = new ActionHandler(new ReviewClient("pkg", null)).requestReviewFlow();
        assertTrue(failed.getException().getMessage().startsWith("-1: Review Error(-1): The Play Store"));
        // The connector answers with text built from the package name.
        ServiceConnector connector = new ServiceConnector(p -> "review for " + p);
        CompletableTask task = new ActionHandler(new ReviewClient("pkg", connector)).requestReviewFlow();
        // The request runs through the main looper, so the task has no result until the looper is
        // idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("review for pkg", task.getResult());
        // Once it has answered, the connector holds no pending sources.
        assertTrue(connector.pendingSources.isEmpty());
    }

    @Test
    public void cacheDirectoryAndServerUrl() {
        // The cache root is the volley directory under the app's cache dir.
        assertEquals(new File(app.getCacheDir(), "volley"), new ActionHandler((Context) app).rootDirectory());
        // An http URL is kept as the target.
        assertEquals("http://localhost/api", new ActionHandler("http://localhost/api", new HashMap<>()).target.toString());
        // A foo scheme is rejected in the constructor with this message.
        assertEquals("Failed to compose the Sentry's server URL.",
            assertThrows(IllegalArgumentException.class, () -> new ActionHandler("foo://x", new HashMap<>())).getMessage());
    }

    @Test
    public void actionModeEndTellsTheHostAndFadesTheBar() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // The delegate's window, view and mode are set by hand instead of through a real compat
        // activity.
        CompatDelegate delegate = new CompatDelegate();
        delegate.window = activity.getWindow();
        delegate.actionModeView = new View(activity);
        activity.setContentView(delegate.actionModeView);
        ActionModeSession mode = new ActionModeSession();
        delegate.actionMode = mode;
        List<Object> calls = new ArrayList<>();
        // Each host callback records its argument in calls.
        delegate.callbackHost = (CompatCallback) calls::add;
        ActionModeCallback inner = new ActionModeCallback() {
            public boolean createActionMode(ActionModeSession m, ActionMenu menu) {
                return calls.add("create");
            }

            public boolean prepareActionMode(ActionModeSession m, ActionMenu menu) {
                return true;
            }

            public boolean actionItemClicked(ActionModeSession m, MenuItem item) {
                return false;
            }

            public void destroyActionMode(ActionModeSession m) {
                calls.add("destroy");
            }
        };
        // Kind 1 wraps inner and reports to the delegate.
        ActionHandler handler = new ActionHandler(1, inner, delegate, false);
        assertTrue(handler.createActionMode(mode, new ActionMenu()));
        handler.destroyActionMode(mode);
        // The inner create and destroy run first, and then the host is told with the mode itself.
        assertEquals(Arrays.asList("create", "destroy", mode), calls);
        // Ending the mode clears the delegate's action mode.
        assertNull(delegate.actionMode);
        // Lets the fade run, after which the bar is GONE and the animation is cleared.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.GONE, delegate.actionModeView.getVisibility());
        assertNull(delegate.fadeAnim);
    }

    @Test
    public void composeViewGetsAnInputConnection() {
        ActionHandler handler = new ActionHandler(new AndroidComposeView(app));
        // extra holds a Lazy, and evaluating it here gives a BaseInputConnection.
        assertTrue(((Lazy<?>) handler.extra).getValue() instanceof BaseInputConnection);
    }

    @Test
    public void updateCompletionRepliesThroughTheHandler() {
        List<Object> replies = new ArrayList<>();
        // Collects each reply sent through this property.
        SystemProperty reply = new SystemProperty("c", (Function1<Object, Unit>) r -> {
            replies.add(r);
            return Unit.INSTANCE;
        });
        ErrorListCallback callback = new ErrorListCallback(new ActionHandler(13, new ArrayList<>(), reply, false));
        // Success replies with a list holding a single null.
        callback.onSuccess(new ResultSuccess(null));
        callback.onFailure(new IllegalStateException("boom"));
        assertEquals(Collections.singletonList(null), replies.get(0));
        // The failure reply is a list whose second item is the exception's message.
        assertEquals("boom", ((List<?>) replies.get(1)).get(1));
    }
}
