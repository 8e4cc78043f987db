// Stand-in for the UI toolkit's snapshot observer: runs the block now (no state tracking here) and keeps its scope.
package androidx.compose.ui.node;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public class OwnerSnapshotObserver {
    public Object lastScope;

    public void observeReads(Object scope, Function1<Object, ?> onChanged, Function0<?> block) {
        lastScope = scope;
        block.invoke();
    }
}
