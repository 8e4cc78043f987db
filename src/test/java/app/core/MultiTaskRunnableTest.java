package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.accessibility.AccessibilityEvent;
import androidx.compose.ui.platform.AndroidComposeView;
import androidx.compose.ui.platform.SemanticsNodeWithAdjustedBounds;
import androidx.compose.ui.platform.u_2;
import androidx.compose.ui.platform.x_2;
import androidx.compose.ui.semantics.SemanticsConfiguration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import semantics.SemanticsKeys;
import semantics.SemanticsNodeData;
import tokens.TokenCallbacks;

@RunWith(RobolectricTestRunner.class)
public class MultiTaskRunnableTest {
    @Test
    public void tokenListenerIsCalledOnceAndRemoved() {
        List<String> got = new ArrayList<>();
        TokenCallbacks.tokenListeners.put("k", token -> { got.add(token); return Unit.INSTANCE; });
        new MultiTaskRunnable(23, Collections.singletonMap("fcm", "tok")).run();
        assertEquals(Collections.singletonList("tok"), got);
        assertTrue(TokenCallbacks.tokenListeners.isEmpty());
    }

    @Test
    public void scrollRangeChangeSendsScrollEvent() {
        x_2 delegate = new x_2(new AndroidComposeView(RuntimeEnvironment.getApplication()));
        SemanticsConfiguration config = new SemanticsConfiguration();
        config.set(SemanticsKeys.verticalScrollRange, "0..10");
        SemanticsNodeData node = new SemanticsNodeData(null, false, 5, config);
        delegate.A.put(5, new u_2(node, delegate.q()));
        config.set(SemanticsKeys.verticalScrollRange, "5..10");
        delegate.q().put(5, new SemanticsNodeWithAdjustedBounds(node));
        new MultiTaskRunnable(16, delegate).run();
        assertEquals("5..10", delegate.E.get(0).verticalRange);
        assertEquals(AccessibilityEvent.TYPE_VIEW_SCROLLED, delegate.sent.get(0).getEventType());
    }
}
