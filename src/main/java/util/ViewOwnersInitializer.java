package util;

import android.view.View;

import viewtree.ViewTreeOwnerLookup;

public final class ViewOwnersInitializer {
    private ViewOwnersInitializer() {
    }

    /** Sets owner as the saved-state owner of view's tree. */
    public static void init(View view, Object owner) {
        view.setTag(ViewTreeOwnerLookup.OWNER_TAG, owner);
    }
}
