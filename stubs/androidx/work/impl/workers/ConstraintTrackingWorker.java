// Stand-in for the work library's ConstraintTrackingWorker: runs a delegate worker once its
// constraints are met; its lock (b), constraints-changed flag (c) and result future (d).
package androidx.work.impl.workers;

import android.content.Context;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerFactory;
import concurrent.SettableResult;
import java.util.UUID;
import java.util.concurrent.Executor;

public class ConstraintTrackingWorker {
    public final Context applicationContext;
    public final Object a;
    public final Object b = new Object();
    public volatile boolean c;
    public final SettableResult<Object> d = new SettableResult<>();
    public ListenableWorker e;
    public final Data inputData;
    public final WorkerFactory workerFactory;
    public final UUID id;
    public final Executor backgroundExecutor;

    public ConstraintTrackingWorker() {
        this(null, null, null, null, null, null);
    }

    public ConstraintTrackingWorker(Context context, Object parameters, Data inputData, WorkerFactory factory, UUID id, Executor executor) {
        this.applicationContext = context;
        this.a = parameters;
        this.inputData = inputData;
        this.workerFactory = factory;
        this.id = id;
        this.backgroundExecutor = executor;
    }
}
