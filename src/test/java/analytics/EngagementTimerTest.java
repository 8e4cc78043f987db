package analytics;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EngagementTimerTest {
    @Test
    public void recordsEngagementButNotUnderOneSecondWithoutInteraction() {
        MeasurementService service = new MeasurementService(new Scheduler(new Handler(Looper.getMainLooper())));
        EngagementComponent component = new EngagementComponent(service);
        component.initialize();
        EngagementTimer timer = new EngagementTimer(component);
        long start = timer.getStartTime();
        List<EventLogger.Event> events = service.getEvents().getEvents();

        assertFalse(timer.recordEngagement(start + 800, false, false));
        assertTrue(events.isEmpty());
        assertTrue(timer.recordEngagement(start + 1500, false, false));
        assertTrue(timer.recordEngagement(start + 1700, true, false));
        assertEquals("_e", events.get(0).getName());
        assertEquals(1500, events.get(0).getParams().getLong("_et"));
        assertEquals(200, events.get(1).getParams().getLong("_et"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
        assertEquals(3, events.size());
    }
}
