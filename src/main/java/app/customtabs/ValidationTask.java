/*
 * Runnable that replays the relationship validation result read from transaction 6 on the stub's
 * listener, on the main thread: relation, URL, success flag and Bundle.
 */
package app.customtabs;

import android.net.Uri;
import android.os.Bundle;

public final class ValidationTask implements Runnable {
    public final Bundle bundle;
    public final CustomTabsCallbackStub callback;
    public final int relation;
    /**
     * Decoded from an int, where 0 means false.
     */
    public final boolean requestSuccess;
    public final Uri url;

    public ValidationTask(CustomTabsCallbackStub callback, int relation, Uri url, boolean requestSuccess, Bundle bundle) {
        this.callback = callback;
        this.relation = relation;
        this.url = url;
        this.requestSuccess = requestSuccess;
        this.bundle = bundle;
    }

    @Override
    public final void run() {
        this.callback.callback.onRelationshipValidationResult(this.relation, this.url, this.requestSuccess, this.bundle);
    }
}
