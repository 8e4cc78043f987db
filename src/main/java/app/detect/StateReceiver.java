package app.detect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** A receiver the collector may hold (its receiver field); stop unregisters it from context. */
public final class StateReceiver extends BroadcastReceiver {
    public Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public void stop() {
        if (context != null) context.unregisterReceiver(this);
        context = null;
    }
}
