// Stand-in for the work library's CoroutineWorker: a its job, b its result future.
package androidx.work;

import androidx.work.impl.utils.futures.SettableFuture;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.JobKt;

public class CoroutineWorker {
    public final CompletableJob a = JobKt.Job(null);
    public final SettableFuture b = new SettableFuture();
}
