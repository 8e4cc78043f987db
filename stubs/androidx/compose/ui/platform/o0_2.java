// Stand-in for the UI toolkit's scroll observation scope: node id a, all scopes b, the node's scroll ranges and those last reported.
package androidx.compose.ui.platform;

import java.util.List;

public class o0_2 {
    public final int a;
    public final List<o0_2> b;
    public Object horizontalRange;
    public Object verticalRange;
    /** The ranges last reported in a scroll event. */
    public Object lastSent;

    public o0_2(List<o0_2> allScopes, int id) {
        this.a = id;
        this.b = allScopes;
    }
}
