package app.platform;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.math.BigInteger;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Application;
import android.content.ComponentName;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import static org.robolectric.Shadows.shadowOf;

import app.messenger.MessengerIpcClient;
import cloud.mindbox.mobile_sdk.FirebaseTokenProvider;
import com.google.firebase.messaging.FirebaseMessaging;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import app.core.BitReader;

@RunWith(RobolectricTestRunner.class)
public class MultiHandlerTest {
    @Test
    public void tokenTaskSuccessResumesTheProvidersFetch() {
        // Play services answers the token request; the push SDK's provider awaits it through MultiHandler.onSuccess.
        Application app = RuntimeEnvironment.getApplication();
        int[] asked = new int[1];
        Handler service = new Handler(Looper.getMainLooper(), msg -> {
            asked[0]++;
            Message reply = Message.obtain(null, 0, msg.arg1, 0);
            reply.getData().putString("registration_id", "tok-1");
            try {
                msg.replyTo.send(reply);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            return true;
        });
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("gms", "Rpc"), new Messenger(service).getBinder());
        MessengerIpcClient.instance = null;
        FirebaseMessaging messaging = new FirebaseMessaging(app);
        tasks.Task pending = messaging.getToken();
        Object[] got = new Object[1];
        new FirebaseTokenProvider().fetchToken(app, null, new Continuation<String>() {
            public CoroutineContext getContext() {
                return EmptyCoroutineContext.INSTANCE;
            }

            public void resumeWith(Object result) {
                got[0] = result;
            }
        });
        for (int i = 0; i < 50 && got[0] == null; i++) shadowOf(Looper.getMainLooper()).idle();
        assertEquals("tok-1", got[0]);
        // The provider joined the pending request; the answer dropped it, so the next asks anew.
        assertEquals(1, asked[0]);
        assertNotSame(pending, messaging.getToken());
    }

    @Test
    public void scalingListReadsDeltasUntilZero() {
        // Signed Exp-Golomb deltas -20, 3, -247; the zero reached repeats the last scale.
        String bits = "00000101001" + "00110" + "00000000111101111" + "0000000";
        byte[] data = new BigInteger(bits, 2).toByteArray();
        byte[] exact = new byte[bits.length() / 8];
        System.arraycopy(data, data.length - exact.length, exact, 0, exact.length);
        MultiHandler handler = MultiHandler.readIntArray(new BitReader(exact), 4);
        assertArrayEquals(new int[] {244, 247, 247, 247}, (int[]) handler.getTarget());
    }

    @Test
    public void firstSettlingWins() {
        tasks.Task task = new tasks.Task();
        Object[] seen = new Object[2];
        task.addListeners(v -> seen[0] = v, e -> seen[0] = e);
        task.completeListeners.add(t -> seen[1] = t);
        task.succeed("done");
        task.fail(new IllegalStateException());
        assertEquals("done", seen[0]);
        assertEquals(task, seen[1]);
        assertTrue(task.isSuccessful());
        tasks.Task failed = new tasks.Task();
        failed.fail(new IllegalStateException("no"));
        failed.addListeners(v -> seen[0] = v, e -> seen[0] = e);
        assertEquals("no", ((Throwable) seen[0]).getMessage());
    }

    @Test
    public void schedulerRunsThenCloses() throws Exception {
        MultiHandler scheduler = new MultiHandler(16);
        assertNull(scheduler.p(() -> { }, 10).get(1, TimeUnit.SECONDS));
        scheduler.c(1000);
        assertTrue(scheduler.k());
    }
}
