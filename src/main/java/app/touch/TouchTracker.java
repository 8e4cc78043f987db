package app.touch;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

/** Keeps the touch points seen, each a float[] {x, y}. */
public class TouchTracker {
    public static final List<Object> events = new ArrayList<>();

    public static void track(MotionEvent event) {
        events.add(new float[] {event.getX(), event.getY()});
    }
}
