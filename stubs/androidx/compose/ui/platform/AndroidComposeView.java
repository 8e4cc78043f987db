// Stand-in for the UI toolkit's compose host view: a plain View with its semantics owner, snapshot observer and pending hover exit.
package androidx.compose.ui.platform;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import androidx.compose.ui.node.OwnerSnapshotObserver;
import androidx.compose.ui.semantics.SemanticsOwner;

public class AndroidComposeView extends View {
    public final SemanticsOwner semanticsOwner = new SemanticsOwner();
    public final OwnerSnapshotObserver snapshotObserver = new OwnerSnapshotObserver();
    public boolean z0;
    public MotionEvent t0;

    public AndroidComposeView(Context context) {
        super(context);
    }

    /** Measures and lays out pending nodes; this stand-in has none. */
    public void l(boolean sendPointerUpdate) {
    }

    /** Dispatches the hover event to the view. */
    public void w(MotionEvent event) {
        dispatchGenericMotionEvent(event);
    }
}
