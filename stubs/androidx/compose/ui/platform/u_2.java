// Stand-in for the UI toolkit's semantics node copy: a the node, b a snapshot of its unmerged config.
package androidx.compose.ui.platform;

import androidx.compose.ui.semantics.SemanticsConfiguration;
import java.util.Map;
import semantics.SemanticsNodeData;

public class u_2 {
    public final SemanticsNodeData a;
    public final SemanticsConfiguration b;

    public u_2(SemanticsNodeData node, Map<Integer, SemanticsNodeWithAdjustedBounds> nodes) {
        this.a = node;
        this.b = node.getUnmergedConfig().copy();
    }
}
