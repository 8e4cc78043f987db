// Stand-in for the fragment library's obfuscated e0_2: a pending fragment state operation (a, c)
// and the special-effects controller that keeps the effects it was told are done (c(effect)).
package androidx.fragment.app;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class e0_2 {
    /** The final state. */
    public int a;
    public final Target c = new Target();
    public final List<f_2> completed = new ArrayList<>();

    /** The fragment the operation is for: F is its view. */
    public static class Target {
        public View F;
    }

    public void c(f_2 effect) {
        completed.add(effect);
    }
}
