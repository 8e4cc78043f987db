// Stand-in for the coroutines library's obfuscated MutableSharedFlow factory (arguments with a default mask).
package A8;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

public final class K_2 {
    public static MutableSharedFlow<Object> a(int replay, int extraBufferCapacity, int overflow, int mask) {
        return SharedFlowKt.MutableSharedFlow((mask & 1) != 0 ? 0 : replay, (mask & 2) != 0 ? 0 : extraBufferCapacity,
                (mask & 4) != 0 ? BufferOverflow.SUSPEND : BufferOverflow.values()[overflow]);
    }
}
