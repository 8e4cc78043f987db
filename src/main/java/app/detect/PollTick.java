package app.detect;

import android.os.Handler;

import webbridge.EventLogger;

/**
 * The probe task's one-second poll: on the main thread, a stop requested while the page was not
 * ready is sent to the page once, and the poll timer ends.
 */
public final class PollTick implements Runnable {
    public final DeviceInfoCollector collector;
    public final Handler handler;

    public PollTick(DeviceInfoCollector collector, Handler handler) {
        this.collector = collector;
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.post(() -> {
            EventLogger js = collector.jsBridge;
            if (collector.stopRequested && js != null && js.initialized) {
                collector.stopRequested = false;
                js.evaluate(null, "(function(w){return w.jslabApi.stop();})(window);");
                if (collector.pollTimer != null) collector.pollTimer.f();
            }
        });
    }
}
