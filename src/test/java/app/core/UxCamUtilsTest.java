package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import java.security.Security;
import java.util.Arrays;
import keystore.AndroidKeyStoreStandIn;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UxCamUtilsTest {
    @Test
    public void appKeysRoundTripEncrypted() {
        if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(new AndroidKeyStoreStandIn());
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
