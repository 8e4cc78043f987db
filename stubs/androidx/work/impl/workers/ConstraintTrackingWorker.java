// Stand-in for the work library's constraint-tracking worker: its lock (b), constraints-changed flag (c) and result future (d).
package androidx.work.impl.workers;

import concurrent.SettableResult;

public class ConstraintTrackingWorker {
    public final Object b = new Object();
    public volatile boolean c;
    public final SettableResult<Object> d = new SettableResult<>();
}
