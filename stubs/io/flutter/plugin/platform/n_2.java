// Stand-in for the Flutter engine's obfuscated platform-views controller n_2: keeps the views the
// Dart side created by id; a call for an unknown (or a second create of a known) id is refused.
package io.flutter.plugin.platform;

import java.util.HashMap;
import java.util.Map;

public class n_2 {
    public final p_2 b = new p_2();
    /** Created views by id: their request; directions and focus are recorded on them. */
    public final Map<Integer, Object> views = new HashMap<>();
    public final Map<Integer, Integer> directions = new HashMap<>();
    public Object lastTouch;

    private void check(int id) {
        if (!views.containsKey(id)) throw new IllegalStateException("Unknown platform view id " + id);
    }

    /** create */
    public void d(Object request) {
        int id = ((uxcam.ViewCreationRequest) request).getViewId();
        if (views.containsKey(id)) throw new IllegalStateException("View id already in use: " + id);
        views.put(id, request);
    }

    /** dispose */
    public void e(int id) {
        check(id);
        views.remove(id);
        directions.remove(id);
    }

    /** setDirection */
    public void l(int id, int direction) {
        check(id);
        directions.put(id, direction);
    }

    /** touch */
    public void i(Object event) {
        check(((bridge.TouchEvent) event).getViewId());
        lastTouch = event;
    }

    /** clearFocus */
    public void b(int id) {
        check(id);
    }
}
