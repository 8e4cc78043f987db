package app.settings;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsStoreTest {
    @Test
    public void savedSettingsReadBackAndUnsetOnesGiveDefaults() {
        v2.Preferences.init(RuntimeEnvironment.getApplication());
        SettingsStore store = SettingsStore.INSTANCE;
        assertEquals(1, store.getLaunchCount());
        assertTrue(store.isEnabled());
        store.setStoredToken("t-1");
        new BooleanSaveAction(0, false).invoke();
        new CounterSaveAction(5, 1).invoke();
        new CounterSaveAction(3, 0).invoke();
        assertEquals("t-1", store.getStoredToken());
        assertFalse(store.isEnabled());
        assertEquals(5, store.getLaunchCount());
        assertEquals(3, store.getMaxRetries());
    }
}
