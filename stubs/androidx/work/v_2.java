// Stand-in for the work library's obfuscated success state.
package androidx.work;

import util.WorkState;

public class v_2 extends WorkState {
}
