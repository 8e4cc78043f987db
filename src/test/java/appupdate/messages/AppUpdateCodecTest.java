/*
 * Checks that AppUpdateCodec carries its own message classes and standard values through encode
 * and decode unchanged. Each value is sent on a channel whose handler replies with the message it
 * received. Message objects are compared field by field, and byte arrays with assertArrayEquals.
 */
package appupdate.messages;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import app.sessionstate.MessageChannel;
import io.flutter.embedding.engine.FlutterEngine;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import org.junit.Test;

/** Round trips through an echoing channel on the engine stand-in, encoded with AppUpdateCodec. */
public class AppUpdateCodecTest {
    /**
     * Builds a fresh engine and channel on every call, so round trips share no state. The reply is
     * the message encoded, decoded, encoded again and decoded again. Waits up to five seconds.
     */
    private Object echo(Object message) throws Exception {
        FlutterEngine engine = new FlutterEngine();
        new MessageChannel(engine, "echo", AppUpdateCodec.INSTANCE, null).setMessageHandler((m, reply) -> reply.send(m));
        return engine.send("echo", AppUpdateCodec.INSTANCE, message).get(5, TimeUnit.SECONDS);
    }

    @Test
    public void messagesRoundTrip() throws Exception {
        ErrorInfo error = new ErrorInfo();
        error.code = -1L;
        InstallState state = new InstallState();
        state.bytesDownloaded = 5L;
        state.installErrorCode = 0L;
        state.installStatus = 3L;
        state.packageName = "a.b";
        // 1L << 40 (1099511627776) is far beyond int range, so it shows that large longs come back
        // without truncation.
        state.totalBytesToDownload = 1L << 40;
        AvailableUpdate update = new AvailableUpdate();
        update.availableVersionCode = 7L;
        update.installStatus = 0L;
        update.packageName = "a.b";
        update.updateAvailability = 2L;
        List<?> back = (List<?>) echo(Arrays.asList(error, state, update));
        assertEquals(-1L, (long) ((ErrorInfo) back.get(0)).code);
        InstallState s = (InstallState) back.get(1);
        assertEquals(Arrays.asList(5L, 0L, 3L, "a.b", 1L << 40),
            Arrays.asList(s.bytesDownloaded, s.installErrorCode, s.installStatus, s.packageName, s.totalBytesToDownload));
        AvailableUpdate u = (AvailableUpdate) back.get(2);
        assertEquals(Arrays.asList(7L, 0L, "a.b", 2L),
            Arrays.asList(u.availableVersionCode, u.installStatus, u.packageName, u.updateAvailability));
    }

    @Test
    public void standardValuesRoundTrip() throws Exception {
        // 300 copies of 'é', which takes two bytes in UTF-8, giving a 600-byte string that tests
        // long text with non-ASCII characters.
        char[] longText = new char[300];
        Arrays.fill(longText, 'é');
        Map<Object, Object> map = new HashMap<>();
        // One list covers null, both booleans, an int, a long, a double and the long text.
        map.put("k", Arrays.asList(null, true, false, 3, 4L, 2.5, new String(longText)));
        // An Integer key with a byte-array value. Arrays compare by identity, so this value is
        // checked separately with assertArrayEquals.
        map.put(1, new byte[] {1, 2});
        Map<?, ?> back = (Map<?, ?>) echo(map);
        assertEquals(map.get("k"), back.get("k"));
        assertArrayEquals(new byte[] {1, 2}, (byte[]) back.get(1));
    }
}
