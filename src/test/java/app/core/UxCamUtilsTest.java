package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Arrays;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UxCamUtilsTest {
    @Test
    public void appKeysRoundTripEncrypted() {
        UxCamUtils.INSTANCE.setPrefs(null);
        UxCamUtils.INSTANCE.setCipherHelper(null);
        UxCamUtils.INSTANCE.saveAppKeys("key1,key2,");
        String stored = RuntimeEnvironment.getApplication()
                .getSharedPreferences("UXCamPreferences", Context.MODE_PRIVATE).getString("UXCam_AppKeys", "");
        assertFalse(stored.contains("key1"));
        UxCamUtils.INSTANCE.setCipherHelper(null);
        assertEquals(Arrays.asList("key1", "key2"), UxCamUtils.INSTANCE.loadAppKeys());
    }

    @Test
    public void pushNotificationsAreDrainedOnce() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        long now = System.currentTimeMillis();
        ctx.getSharedPreferences("UXCamPreferences", 0).edit().putString("push_notification_data",
                "[{\"timeStamp\":" + (now - 4000) + ",\"uxCamData\":\"{\\\"a\\\":1}\"}]").commit();
        JSONArray drained = UxCamUtils.INSTANCE.drainPushNotifications(ctx, 10);
        assertEquals(1, drained.length());
        double late = (System.currentTimeMillis() - now) / 1000.0;
        assertEquals(6.0 - late / 2, drained.getJSONObject(0).getDouble("timeLine"), late / 2 + 0.01);
        assertEquals(1, drained.getJSONObject(0).getJSONObject("uxCamData").getInt("a"));
        assertEquals(0, UxCamUtils.INSTANCE.drainPushNotifications(ctx, 10).length());
    }

    @Test
    public void debugLogEntryIsAppendedToTheLogFile() throws Exception {
        SessionTracker.instance = null;
        ScreenFlags.logLevel = 4;
        UxCamUtils.INSTANCE.reportInfo("hello log", new HashMap<>(Map.of("site", "test")));
        File file = UxCamUtils.INSTANCE.getInstance().logWriter$app().getLogFile$app();
        for (int i = 0; i < 100 && file.length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        JSONObject entry = new JSONObject(new String(Files.readAllBytes(file.toPath())).trim());
        assertEquals("INFO", entry.getString("logLevel"));
        assertEquals("hello log", entry.getString("tag"));
        assertEquals("test", entry.getJSONObject("params").getString("site"));
        ScreenFlags.logLevel = 0;
    }

    @Test
    public void expGolombWriteThenRead() {
        int[] values = {0, 1, 4, 100, 32766};
        BitWriter writer = new BitWriter();
        for (int v : values) UxCamUtils.INSTANCE.writeExpGolomb(v, writer);
        UxCamUtils.INSTANCE.writeExpGolomb(UxCamUtils.INSTANCE.zigzagEncode(-3), writer);
        BitReader reader = new BitReader(writer.toByteArray());
        for (int v : values) assertEquals(v, UxCamUtils.INSTANCE.readExpGolomb(reader));
        assertEquals(-3, UxCamUtils.INSTANCE.readSignedExpGolomb(reader));
    }
}
