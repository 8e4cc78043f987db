// Stand-in for the fragment library's animation effect: its operation c, whose controller is a.
package androidx.fragment.app;

public class f_2 {
    public final Operation c;

    public f_2(e0_2 controller) {
        this.c = new Operation(controller);
    }

    public static final class Operation {
        public final Object a;

        Operation(Object controller) {
            this.a = controller;
        }
    }
}
