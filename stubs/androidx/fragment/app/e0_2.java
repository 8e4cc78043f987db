// Stand-in for the fragment library's obfuscated pending fragment state operation.
package androidx.fragment.app;

import android.view.View;

public class e0_2 {
    /** The final state. */
    public int a;
    public final Target c = new Target();

    /** The fragment the operation is for: F is its view. */
    public static class Target {
        public View F;
    }
}
