// Stand-in for the UI toolkit's current-node entry: a holds the semantics node.
package androidx.compose.ui.platform;

import semantics.SemanticsNodeData;

public class SemanticsNodeWithAdjustedBounds {
    public final SemanticsNodeData a;

    public SemanticsNodeWithAdjustedBounds(SemanticsNodeData node) {
        this.a = node;
    }
}
