/*
 * Tests MultiCallback, whose behaviour follows the kind number given with its target. Each test
 * builds one with a kind and a target, calls one entry point, and checks the effect on that target
 * or on the shared result recorder. Kind 0 is used with three different targets and entry points,
 * and kinds 6, 8, 9, 14 and 15 with one each.
 */
package rustore.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import app.channels.MethodCall;
import app.engine.MethodResult;
import app.handlers.MethodHandlerImpl;
import app.holders.ValuePair;
import app.start.StartActivity;
import messaging.CallChannel;
import messaging.CallCodec;
import io.sentry.H0;
import io.sentry.K1_2;
import io.sentry.android.replay.capture.d_2;
import io.sentry.android.replay.capture.p_2;
import io.sentry.x1_2;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import replies.ListReply;

/** One test per kind group of MultiCallback that runs the project's own steps. */
@RunWith(RobolectricTestRunner.class)
public class MultiCallbackTest {
    /**
     * Records every answer in order: a success value, an error's code, or "none" for an
     * unimplemented method.
     */
    private final List<Object> answers = new ArrayList<>();
    private final MethodResult result = new MethodResult() {
        public void success(Object r) { answers.add(r); }
        public void error(String code, String message, Object details) { answers.add(code); }
        public void notImplemented() { answers.add("none"); }
    };

    @Test
    public void breadcrumbQueueIsFileBackedOnlyWithACacheDir() throws Exception {
        io.sentry.cache.f_2 cache = new io.sentry.cache.f_2();
        cache.a = new x1_2();
        assertTrue(new MultiCallback(0, cache).a() instanceof io.sentry.cache.tape.b_2);
        cache.a.cacheDirPath = Files.createTempDirectory("c").toString();
        cache.a.maxBreadcrumbs = 7;
        // Once a cache directory is set, the queue file is .scope-cache/breadcrumbs.json under it,
        // and its element limit is taken from maxBreadcrumbs, here 7.
        io.sentry.cache.tape.d_2 queue = (io.sentry.cache.tape.d_2) new MultiCallback(0, cache).a();
        assertEquals(new File(cache.a.cacheDirPath, ".scope-cache/breadcrumbs.json"), queue.queue.file);
        assertEquals(7, queue.queue.maxElements);
        io.sentry.cache.b_2 holder = new io.sentry.cache.b_2();
        holder.a = cache.a;
        cache.a.serializer = "s";
        // Kind 9, given a holder that shares the same options, returns their serializer field as
        // is.
        assertEquals("s", new MultiCallback(9, holder).a());
    }

    @Test
    public void scopeReplayIdScreenAndTransaction() {
        p_2 strategy = new p_2();
        strategy.i = new d_2.Cache();
        strategy.m.c = strategy;
        strategy.replayId = new io.sentry.protocol.t_2();
        H0 scope = new H0();
        scope.c = "app.HomeActivity";
        // Kind 8 hands the strategy's replay id to the scope and stores "HomeActivity", taken from
        // "app.HomeActivity", under replay.screen-at-start.
        new MultiCallback(8, strategy).b(scope);
        assertSame(strategy.replayId, scope.r);
        assertEquals("HomeActivity", strategy.i.values.get("replay.screen-at-start"));
        io.sentry.android.core.internal.gestures.f_2 tracker = new io.sentry.android.core.internal.gestures.f_2();
        scope.a = "other";
        // Kind 6 leaves scope.a as "other" while tracker.e differs, and sets it to null once
        // tracker.e is also "other".
        new MultiCallback(6, tracker).b(scope);
        assertEquals("other", scope.a);
        tracker.e = "other";
        new MultiCallback(6, tracker).b(scope);
        assertNull(scope.a);
    }

    @Test
    public void freshTraceContextReachesObservers() {
        H0 scope = new H0();
        ValuePair old = scope.q;
        List<K1_2> seen = new ArrayList<>();
        scope.j.scopeObservers.add((context, s) -> seen.add(context));
        // Kind 0 with a scope replaces its q pair and calls each scope observer with a context
        // whose traceId is the new pair's first value and whose i is "auto".
        new MultiCallback(0, scope).e(old);
        assertNotSame(old, scope.q);
        assertSame(scope.q.first, seen.get(0).traceId);
        assertEquals("auto", seen.get(0).i);
    }

    @Test
    public void methodCallsAreAnsweredOrWrapped() throws Exception {
        // StartActivity sets up the engine and its sensors handlers, so the accelerometer channels
        // can be called here as the Dart side would call them.
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        ShadowSensorManager manager = shadowOf((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE));
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        manager.addSensor(accelerometer);
        String sensors = "dev.fluttercommunity.plus/sensors/";
        List<Object> readings = new ArrayList<>();
        // Events sent back on the accelerometer channel are decoded and kept, so readings lists
        // what reached the Dart side.
        activity.engine.dart.setMessageHandler(sensors + "accelerometer", (m, r) -> readings.add(CallCodec.INSTANCE.decodeEnvelope(m)));
        CallChannel stream = new CallChannel(activity.engine.dart, sensors + "accelerometer", CallCodec.INSTANCE, null);
        stream.invokeMethod("listen", null, result);
        // setAccelerationSamplingPeriod succeeds with null and sets the period to 5, and the
        // unknown method below gets notImplemented.
        new CallChannel(activity.engine.dart, sensors + "method", CallCodec.INSTANCE, null).invokeMethod("setAccelerationSamplingPeriod", 5, result);
        new CallChannel(activity.engine.dart, sensors + "method", CallCodec.INSTANCE, null).invokeMethod("other", 5, result);
        assertEquals(5, activity.sensors.accelerometerStreamHandler.samplingPeriod);
        manager.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {1, 2, 3}).build());
        stream.invokeMethod("cancel", null, result);
        // After cancel no listener is left, so this event never reaches readings; the first event
        // arrives as the doubles 1.0, 2.0 and 3.0.
        manager.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {4, 5, 6}).build());
        assertEquals(Arrays.asList(Arrays.asList(1.0, 2.0, 3.0)), readings);
        MethodHandlerImpl failing = new MethodHandlerImpl() {
            public void onMethodCall(MethodCall call, app.channels.MethodResultSink sink) { throw new IllegalStateException(); }
        };
        // Kind 14 catches the handler's exception and answers with an error whose code is the
        // handler's simple class name.
        new MultiCallback(14, failing).onMethodCall(new MethodCall("m", null), result);
        // Answers come in call order: listen, the period call, the unknown method, cancel, and
        // then the error code.
        assertEquals(Arrays.asList(null, null, "none", null, failing.getClass().getSimpleName()), answers);
    }

    @Test
    public void failuresAndSuccessesAreHandedOn() {
        List<Object> sent = new ArrayList<>();
        // Kind 0 with a ListReply passes the failure on, and the list handed to the function holds
        // the exception's message at index 1.
        new MultiCallback(0, new ListReply(new ArrayList<>(), new app.sessionstate.SystemProperty("reply", (kotlin.jvm.functions.Function1<Object, Object>) sent::add), 1)).onFailure(new Exception("boom"));
        assertEquals("boom", ((List<?>) sent.get(0)).get(1));
        // Kind 15 hands the success value straight to the lambda.
        new MultiCallback(15, (app.callbacks.DispatchingLambda) sent::add).onSuccess("v");
        assertEquals("v", sent.get(1));
    }
}
