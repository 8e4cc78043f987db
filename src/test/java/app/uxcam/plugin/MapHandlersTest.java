/*
 * Checks that MapOcclusion finds a MapView inside a watched view tree, and also one returned by a
 * platform view's getView. Both the ready GoogleMap and the map view are stored in the
 * process-wide MapStateHolder. The main looper is idled after each watch so posted work runs
 * before the state is read.
 */
package app.uxcam.plugin;

import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import app.state.MapStateHolder;
import app.state.ProcessState;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.uxcam.MapOcclusion;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MapHandlersTest {
    /**
     * Has only a getView method returning its own MapView, which is the shape watchPlatformView is
     * given here.
     */
    public static class PlatformView {
        final MapView map = new MapView(RuntimeEnvironment.getApplication());

        public View getView() {
            return map;
        }
    }

    @Test
    public void readyMapAndItsViewAreKept() throws Exception {
        MapStateHolder state = ProcessState.current().getMapState();
        FrameLayout root = new FrameLayout(RuntimeEnvironment.getApplication());
        MapView map = new MapView(RuntimeEnvironment.getApplication());
        root.addView(map);
        MapOcclusion.watch(root);
        shadowOf(Looper.getMainLooper()).idle();
        // Compares the exact class, so a subclass of GoogleMap would fail this check.
        assertSame(GoogleMap.class, state.getGoogleMap().getClass());
        assertSame(map, state.getViewRef().get());

        PlatformView platformView = new PlatformView();
        MapOcclusion.watchPlatformView(platformView);
        shadowOf(Looper.getMainLooper()).idle();
        // The second watch replaces the stored view reference with the platform view's map.
        assertSame(platformView.map, state.getViewRef().get());
    }
}
