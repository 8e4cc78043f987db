package analytics;

import static org.junit.Assert.*;

import com.google.android.gms.internal.measurement.v_2;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MeasurementValueCacheTest {
    @Test
    public void cachesAppliedConfigsUpToTwentyEntries() {
        MeasurementStore store = ((app.start.StartApplication) org.robolectric.RuntimeEnvironment.getApplication()).measurement.getStore();
        v_2 config = new v_2(List.of("rule"));
        store.getConfigs().put("app", config);
        store.getConfigs().put("empty", new v_2(List.of()));
        MeasurementValueCache cache = store.getConfigCache();
        assertSame(config, cache.get("app"));
        assertNull(cache.get("empty"));
        assertNull(cache.get("unknown"));
        for (int i = 0; i < 25; i++) {
            store.getConfigs().put("app" + i, config);
            cache.get("app" + i);
        }
        assertEquals(20, cache.size());
    }
}
