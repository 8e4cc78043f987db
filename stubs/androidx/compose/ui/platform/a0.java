// Stand-in for the UI toolkit's accessibility helpers: e finds a node's scroll scope, h tells a text field.
package androidx.compose.ui.platform;

import java.util.List;
import semantics.SemanticsActionKeys;
import semantics.SemanticsNodeData;

public final class a0 {
    public static o0_2 e(List<o0_2> scopes, int id) {
        for (o0_2 scope : scopes) {
            if (scope.a == id) {
                return scope;
            }
        }
        return null;
    }

    public static boolean h(SemanticsNodeData node) {
        return node.getUnmergedConfig().d(SemanticsActionKeys.setText);
    }
}
