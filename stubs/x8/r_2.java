// Stand-in for kotlinx.coroutines' obfuscated CompletableDeferred: q awaits (suspends until complete), complete settles it.
package x8;

public class r_2 {
    private boolean done;
    private Object value;
    private Object waiter;

    public r_2(boolean active) {
    }

    /** Attaches the parent job; none here. */
    public void I(Object parent) {
    }

    public synchronized Object q(Object continuation) {
        if (done) return value;
        waiter = continuation;
        return kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
    }

    public void complete(Object result) {
        Object resume;
        synchronized (this) {
            done = true;
            value = result;
            resume = waiter;
        }
        if (resume instanceof e8.d_2) ((e8.d_2) resume).resumeWith(result);
    }
}
