// Stand-in for the work library's obfuscated failure state, a holding the cause.
package androidx.work;

import util.WorkState;

public class t_2 extends WorkState {
    public final Throwable a;

    public t_2(Throwable cause) {
        this.a = cause;
    }
}
