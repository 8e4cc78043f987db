// Stand-in for the work library's ListenableWorker: startWork gives the result future.
package androidx.work;

import com.google.common.util.concurrent.ListenableFuture;

public abstract class ListenableWorker {
    public abstract ListenableFuture<Object> startWork();
}
