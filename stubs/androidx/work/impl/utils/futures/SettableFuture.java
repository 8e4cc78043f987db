// Stand-in for the work library's SettableFuture: value holds the result, or a CancelledMarker once cancelled.
package androidx.work.impl.utils.futures;

import futures.CancelledMarker;

public class SettableFuture {
    public volatile Object value;

    /** Sets the result unless one is already set. */
    public synchronized boolean complete(Object result) {
        if (value != null) return false;
        value = result;
        return true;
    }

    public boolean cancel() {
        return complete(new CancelledMarker(null));
    }
}
