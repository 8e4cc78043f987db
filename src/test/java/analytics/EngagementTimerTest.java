package analytics;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import app.start.StartApplication;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EngagementTimerTest {
    @Test
    public void recordsEngagementButNotUnderOneSecondWithoutInteraction() {
        MeasurementService service = ((StartApplication) RuntimeEnvironment.getApplication()).measurement;
        EngagementTimer timer = service.getEngagement().getTimer();
        long start = timer.getStartTime();
        List<EventLogger.Event> events = service.getEvents().getEvents();

        assertFalse(timer.recordEngagement(start + 800, false, false));
        assertTrue(events.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Robolectric.buildActivity(Activity.class).setup().pause();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("_e", events.get(0).getName());
        long exposed = events.get(0).getParams().getLong("_et");
        assertTrue(exposed >= 1500 && exposed == timer.getStartTime() - start);
        assertTrue(timer.recordEngagement(timer.getStartTime() + 200, true, false));
        assertEquals(200, events.get(1).getParams().getLong("_et"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
        assertEquals(3, events.size());
    }
}
