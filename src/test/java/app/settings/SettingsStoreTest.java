/*
 * Checks that the settings store reads back saved values and gives defaults for unset ones, once
 * the shared preferences are initialised. BooleanSaveAction and CounterSaveAction write through
 * their invoke calls. The test then reads the values back through the store and reads one raw
 * preference key.
 */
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
        // Must run before the store is read, since the store reads from these preferences.
        v2.Preferences.init(RuntimeEnvironment.getApplication());
        SettingsStore store = SettingsStore.INSTANCE;
        assertEquals(2, store.getLaunchCount()); // the start's SDK init counted this visit
        assertTrue(store.isEnabled());
        store.setStoredToken("t-1");
        // With these arguments, the enabled flag is saved as false.
        new BooleanSaveAction(0, false).invoke();
        // Together with the next call, this leaves the launch count at 5 and the permission
        // request count at 3.
        new CounterSaveAction(5, 1).invoke();
        new CounterSaveAction(3, 0).invoke();
        assertEquals("t-1", store.getStoredToken());
        assertFalse(store.isEnabled());
        assertEquals(5, store.getLaunchCount());
        assertEquals(3, store.getPermissionRequestCount());
        new app.presentation.InAppPresenter.Repository().saveInAppStateChangeTime_g63CJvI(7L);
        // The in-app change time is stored as a long under key_last_inapp_change_state_time.
        assertEquals(7L, v2.Preferences.preferences.getLong("key_last_inapp_change_state_time", 0L));
    }
}
