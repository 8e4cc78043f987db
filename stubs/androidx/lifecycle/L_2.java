// Stand-in for the lifecycle library's obfuscated view-tree lifecycle owner: f(view) gets it, i(view, owner) sets it.
package androidx.lifecycle;

import android.view.View;

public final class L_2 {
    public static final int OWNER_TAG = 0x7f080211;

    public static Object f(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            Object owner = v.getTag(OWNER_TAG);
            if (owner != null) {
                return owner;
            }
        }
        return null;
    }

    public static void i(View view, Object owner) {
        view.setTag(OWNER_TAG, owner);
    }
}
