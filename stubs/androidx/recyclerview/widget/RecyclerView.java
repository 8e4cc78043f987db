// Stand-in for the RecyclerView library's list view (an AAR): a view group whose children are told when detached.
package androidx.recyclerview.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class RecyclerView extends ViewGroup {
    public RecyclerView(Context context) {
        super(context);
    }

    /** Tells the child it is being detached from its list. */
    public static void I(View child) {
        child.onCancelPendingInputEvents();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }
}
