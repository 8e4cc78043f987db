/*
 * Exercises the reactive source chain (callable, map, observe-on and timer sources) by subscribing
 * a GuardedObserver and reading back what it delivered. Every test shares one result slot and a
 * one-shot latch. The observer built by observer() stores either an error or a value and counts
 * the latch down. await() subscribes, waits up to five seconds for that count, then returns the
 * stored object. Because the latch starts at one, a test can wait on only one delivery through it,
 * so later checks use their own slots or polling.
 */
package app.reactive.rx;

import static org.junit.Assert.*;

import app.reactive.schedulers.RxSchedulers;
import app.sdk.ErrorHandlingFunction;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import org.junit.Test;

public class RxSourcesTest {
    private final AtomicReference<Object> result = new AtomicReference<>();
    private final CountDownLatch done = new CountDownLatch(1);

    private GuardedObserver observer() {
        // Both callbacks write to the same slot, so a test can tell an error from a value only by
        // the object's type.
        return new GuardedObserver(e -> { result.set(e); done.countDown(); return Unit.INSTANCE; },
                v -> { result.set(v); done.countDown(); return Unit.INSTANCE; });
    }

    private Object await(ObservableSource source) throws InterruptedException {
        source.subscribeActual(observer());
        // Fails the test instead of hanging when nothing arrives within five seconds.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        return result.get();
    }

    @Test
    public void successIsMappedAndHookedOnTheDispatcher() throws Exception {
        AtomicReference<Object> hooked = new AtomicReference<>();
        // MapSource adds one to the callable's 20, giving 21. This inner ObserveOnSource is given
        // a function rather than a scheduler, and the test expects that function to see the same
        // 21 it passes on.
        ObservableSource source = new ObserveOnSource(new MapSource(new CallableSource(() -> 20), (Function1<Integer, Object>) v -> v + 1, 2),
                (Function1<Object, Object>) v -> { hooked.set(v); return Unit.INSTANCE; });
        // The outer wrap on the io scheduler delivers on another thread, which is why await blocks
        // on the latch.
        assertEquals(21, await(new ObserveOnSource(source, RxSchedulers.io())));
        assertEquals(21, hooked.get());
    }

    @Test
    public void errorIsMappedToAValueAndFlatMapPassesErrors() throws Exception {
        CallableSource failing = new CallableSource(() -> { throw new IllegalStateException("x"); });
        // A timeout error sent through RETHROW_NON_TIMEOUT is expected to produce no delivery at
        // all.
        ObservableSource timedOut = new MapSource(new CallableSource((Function1<DisposableEmitter, Unit>) e -> { e.emitError(new TimeoutException()); return Unit.INSTANCE; }), ErrorHandlingFunction.RETHROW_NON_TIMEOUT, 3);
        timedOut.subscribeActual(observer());
        // Checked straight after subscribing, with no waiting.
        assertNull(result.get());
        // The map function returns a CallableSource that throws, and the observer must get that
        // IllegalStateException rather than the source object, so the mapped source is subscribed
        // to and its error passed on.
        assertTrue(await(new MapSource(new CallableSource(() -> 1), (Function1<Object, Object>) v -> failing, 1)) instanceof IllegalStateException);
    }

    @Test
    public void timerFailsASlowSourceAndPassesAFastOne() throws Exception {
        // This source never emits, so only the 50 ms timer can end the subscription.
        CallableSource slow = new CallableSource((Function1<DisposableEmitter, Unit>) emitter -> Unit.INSTANCE);
        assertTrue(await(new TimerSource(slow, 50, TimeUnit.MILLISECONDS, RxSchedulers.io())) instanceof TimeoutException);
        AtomicReference<Object> fast = new AtomicReference<>();
        // This observer leaves the latch alone, because await has already used it up.
        new TimerSource(new CallableSource(() -> "ok"), 50, TimeUnit.MILLISECONDS, RxSchedulers.io())
                .subscribeActual(new GuardedObserver(e -> { fast.set(e); return Unit.INSTANCE; }, v -> { fast.set(v); return Unit.INSTANCE; }));
        // Polls up to 200 times at 10 ms each, about two seconds, until a callback fires.
        for (int i = 0; i < 200 && fast.get() == null; i++) Thread.sleep(10);
        assertEquals("ok", fast.get());
    }

    @Test
    public void disposingRunsTheHookOnceAndSilencesTheEmitter() {
        AtomicReference<DisposableEmitter> emitter = new AtomicReference<>();
        // An array cell lets the lambda increment a counter it cannot reassign.
        int[] hooks = {0};
        GuardedObserver observer = observer();
        new MapSource(new CallableSource((Function1<DisposableEmitter, Unit>) e -> { emitter.set(e); return Unit.INSTANCE; }),
                () -> { hooks[0]++; return Unit.INSTANCE; }).subscribeActual(observer);
        observer.dispose();
        // A second dispose must not run the hook again.
        observer.dispose();
        // Emits after disposal, and the assertions below expect it to be dropped.
        emitter.get().emitSuccess("late");
        assertEquals(1, hooks[0]);
        assertNull(result.get());
    }
}
