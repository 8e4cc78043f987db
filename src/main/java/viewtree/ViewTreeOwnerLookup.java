package viewtree;

import android.view.View;
import android.view.ViewParent;

import kotlin.jvm.functions.Function1;

/** Finds the saved-state owner set on a view or its ancestors. */
public final class ViewTreeOwnerLookup {
    /** The view tag that holds the saved-state owner. */
    public static final int OWNER_TAG = 0x7f080213;

    public static final Function1<View, View> parentOf = view -> {
        ViewParent parent = view.getParent();
        return parent instanceof View ? (View) parent : null;
    };

    public static final Function1<View, Object> ownerOf = view -> view.getTag(OWNER_TAG);

    private ViewTreeOwnerLookup() {
    }
}
