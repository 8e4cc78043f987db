/*
 * Tests that once a weakly held instance is gone, InstanceManager drops its id and tells the Dart
 * side through removeStrongReference, sending that id as the first argument.
 */
package webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import channel.StandardMessageCodec;
import io.flutter.embedding.engine.FlutterEngine;
import java.lang.ref.WeakReference;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InstanceManagerTest {
    @Test
    public void clearedReferenceSendsRemoveStrongReference() {
        FlutterEngine engine = new FlutterEngine();
        List<Object> sent = new ArrayList<>();
        engine.dart.setMessageHandler("dev.flutter.pigeon.webview_flutter_android.PigeonInternalInstanceManager.removeStrongReference",
                (message, reply) -> sent.add(StandardMessageCodec.INSTANCE.decodeMessage(message)));
        InstanceManager manager = new ProxyApiRegistrar(engine).getInstanceManager();
        long id = manager.addHostCreatedInstance(new Object());
        for (WeakReference<Object> reference : manager.getReferenceIds().keySet()) {
            // enqueue puts the reference on its queue as garbage collection would, without needing
            // a collection.
            reference.enqueue();
        }
        // Idling the main looper over three seconds of its clock runs the work that sends the
        // removal.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, sent.size());
        assertEquals(id, ((Number) ((List<?>) sent.get(0)).get(0)).longValue());
        assertFalse(manager.getWeakInstances().containsKey(id));
    }
}
