package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import androidx.fragment.app.Fragment;
import app.start.StartActivity;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ScreenTrackingTest {
    public static class HomeFragment extends Fragment {}

    @Test
    public void twoFragmentsAttachedInOnePassGiveOneTag() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(new HomeFragment(), "a").add(new Fragment(), "b").commitNow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ScreenTagStateHolder.ChunkState chunk = SessionTracker.instance.screenTagTracker$app().getFragmentTagState().getValue();
        assertEquals(1, chunk.getTagEntries().size());
        assertTrue(chunk.getTagEntries().get(0).getTag().startsWith("StartActivity_"));
        assertEquals(1, chunk.getActiveCount());
    }

    @Test
    public void twoFragmentsResumedAfterOneTaggedPassLeaveTheCountAtZero() {
        SessionTracker.instance = null;
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).setup();
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(new HomeFragment(), "a").add(new Fragment(), "b").commitNow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        controller.pause().resume();
        assertEquals(0, SessionTracker.instance.screenTagTracker$app().getFragmentTagState().getValue().getActiveCount());
    }

    @Test
    public void touchGoesToTheSession() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        long now = SystemClock.uptimeMillis();
        activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50f, 400f, 0));
        assertEquals(1, SessionTracker.instance.currentSession().getTracker().getTouches().size());
    }
}
