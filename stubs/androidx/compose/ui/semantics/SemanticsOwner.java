// Stand-in for the UI toolkit's SemanticsOwner: a() gives the root semantics node.
package androidx.compose.ui.semantics;

import semantics.SemanticsNodeData;

public class SemanticsOwner {
    public SemanticsNodeData root = new SemanticsNodeData(null, false, -1, new SemanticsConfiguration());

    public SemanticsNodeData a() {
        return root;
    }
}
