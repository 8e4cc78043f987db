// Stand-in for the work library's obfuscated operation type: its in-progress state.
package androidx.work;

import util.WorkState;

public interface w {
    WorkState Q = new WorkState();
}
