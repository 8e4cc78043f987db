// Stand-in for the UI toolkit's compose accessibility delegate: the node snapshots it keeps and the events it sends (kept in sent).
package androidx.compose.ui.platform;

import android.view.accessibility.AccessibilityEvent;
import arrays.CompactSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import semantics.SemanticsNodeData;

/**
 * Events are kept in sent rather than handed to the host view's parent as Compose's delegate does,
 * and m sets only enabled, not class name, package or source.
 */
public class x_2 {
    public final AndroidComposeView d;
    public final HashMap<Integer, u_2> A = new HashMap<>();
    public u_2 B;
    public boolean C;
    public final ArrayList<o0_2> E = new ArrayList<>();
    public final Function1<Object, Unit> F = scope -> Unit.INSTANCE;
    public final CompactSet v = new CompactSet(0);
    public final Map<Integer, SemanticsNodeWithAdjustedBounds> current = new HashMap<>();
    public final List<AccessibilityEvent> sent = new ArrayList<>();

    public x_2(AndroidComposeView d) {
        this.d = d;
    }

    /** The current semantics nodes by id. */
    public Map<Integer, SemanticsNodeWithAdjustedBounds> q() {
        return current;
    }

    /** Subtree structure changes; this stand-in sends none. */
    public void A(SemanticsNodeData root, u_2 old) {
    }

    /**
     * Returns the id unchanged, even for the root, which Compose maps to the host view's id.
     */
    public int u(int id) {
        return id;
    }

    public AccessibilityEvent m(int virtualId, int eventType) {
        AccessibilityEvent event = AccessibilityEvent.obtain(eventType);
        event.setEnabled(true);
        return event;
    }

    public AccessibilityEvent n(int virtualId, Integer from, Integer to, Integer count, CharSequence text) {
        AccessibilityEvent event = m(virtualId, AccessibilityEvent.TYPE_VIEW_TEXT_SELECTION_CHANGED);
        if (from != null) event.setFromIndex(from);
        if (to != null) event.setToIndex(to);
        if (count != null) event.setItemCount(count);
        if (text != null) event.getText().add(text);
        return event;
    }

    public void v(AccessibilityEvent event) {
        sent.add(event);
    }

    public void w(int virtualId, int eventType, int contentChangeType, List<String> descriptions) {
        AccessibilityEvent event = m(virtualId, eventType);
        event.setContentChangeTypes(contentChangeType);
        if (descriptions != null) event.setContentDescription(String.join(",", descriptions));
        v(event);
    }

    public static void x(x_2 delegate, int virtualId, int eventType, Integer contentChangeType, int defaults) {
        AccessibilityEvent event = delegate.m(virtualId, eventType);
        if (contentChangeType != null) event.setContentChangeTypes(contentChangeType);
        delegate.v(event);
    }

    public void y(int id, int contentChangeType, String title) {
        AccessibilityEvent event = m(u(id), AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setContentChangeTypes(contentChangeType);
        if (title != null) event.getText().add(title);
        v(event);
    }

    /** Marks the layout node's subtree changed; this stand-in keeps no layout tree. */
    public void t(Object layoutNode) {
    }

    /** Sends a pending text traversal for the node; this stand-in keeps none. */
    public void z(int nodeId) {
    }

    public static CharSequence F(CharSequence text) {
        return text != null && text.length() > 100000 ? text.subSequence(0, 100000) : text;
    }
}
