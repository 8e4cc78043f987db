/*
 * Checks that PreferenceQueue keeps its items in SharedPreferences as one string under its key,
 * with each item followed by the separator.
 */
package prefs;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferenceQueueTest {
    @Test
    public void addCommitsTheJoinedQueue() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("q", Context.MODE_PRIVATE);
        // Runnable::run runs each write inline, so both adds are stored before the read below.
        PreferenceQueue queue = new PreferenceQueue(prefs, "topics", ",", Runnable::run);
        queue.add("a");
        queue.add("b");
        assertEquals("a,b,", prefs.getString("topics", null));
    }
}
