// Stand-in for the UI toolkit's scroll observation scope: node id a, all scopes b, and the node's scroll ranges.
package androidx.compose.ui.platform;

import java.util.List;

public class o0_2 {
    public final int a;
    public final List<o0_2> b;
    public Object horizontalRange;
    public Object verticalRange;

    public o0_2(List<o0_2> b, int a) {
        this.a = a;
        this.b = b;
    }
}
