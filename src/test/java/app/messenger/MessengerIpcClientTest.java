package app.messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import codec.BitWriter;
import codec.CodecTables;
import vlc.VlcTable;

@RunWith(RobolectricTestRunner.class)
public class MessengerIpcClientTest {
    @Test
    public void requestAnsweredAndRequestTimingOut() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The service answers code 1 with the request's "q" echoed, and never answers code 2.
        Handler service = new Handler(Looper.getMainLooper(), msg -> {
            if (msg.what == 1) {
                Message reply = Message.obtain(null, 0, msg.arg1, 0);
                Bundle data = new Bundle();
                data.putString("echo", msg.getData().getString("q"));
                reply.setData(data);
                try {
                    msg.replyTo.send(reply);
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            }
            return true;
        });
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("svc", "Svc"), new Messenger(service).getBinder());
        MessengerIpcClient.instance = null;
        MessengerIpcClient client = MessengerIpcClient.getInstance(app);
        Bundle question = new Bundle();
        question.putString("q", "hi");
        IpcRequest silent = new IpcRequest(2, new Bundle());
        silent.timeoutMillis = 100;
        Object[] got = new Object[2];
        CountDownLatch done = new CountDownLatch(2);
        client.enqueue(new IpcRequest(1, question)).addListeners(v -> { got[0] = v; done.countDown(); }, null);
        client.enqueue(silent).addListeners(null, e -> { got[1] = e; done.countDown(); });
        for (int i = 0; i < 50 && done.getCount() > 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            done.await(20, TimeUnit.MILLISECONDS);
        }
        assertEquals("hi", ((Bundle) got[0]).getString("echo"));
        assertTrue(got[1] instanceof TimeoutException);
    }

    @Test
    public void levelPastTheEscapeEncodedRight() {
        // One coefficient 3000: level_prefix 16 with a 13-bit suffix, which decodes back to 3000.
        BitWriter writer = new BitWriter();
        int token = MessengerIpcClient.writeBlock(writer, new int[] {3000}, new VlcTable[0], 0, 1, new int[] {0}, CodecTables.chromaDc420);
        assertEquals(0x10, token);
        assertEquals("000111" + "0000000000000000" + "1" + "0011101001110", writer.toString());
    }
}
