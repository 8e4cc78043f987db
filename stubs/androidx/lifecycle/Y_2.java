// Stand-in for the lifecycle library's obfuscated view-tree ViewModel-store lookups: h parent of a view, i its owner tag.
package androidx.lifecycle;

import android.view.View;
import android.view.ViewParent;

import kotlin.jvm.functions.Function1;

public final class Y_2 {
    public static final Function1<View, View> h = view -> {
        ViewParent parent = view.getParent();
        return parent instanceof View ? (View) parent : null;
    };

    public static final Function1<View, Object> i = view -> view.getTag(2131231250);
}
