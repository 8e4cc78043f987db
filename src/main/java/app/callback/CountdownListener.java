package app.callback;

import app.detect.DeviceInfoCollector;
import app.detect.TimerListener;

/** Kind 18: the 15 s collection countdown; its end is written to the collector's log. */
public final class CountdownListener implements TimerListener {
    public final int kind;
    public final DeviceInfoCollector collector;
    public final Object helper;
    public final boolean flag;

    public CountdownListener(int kind, DeviceInfoCollector collector, Object helper, boolean flag) {
        this.kind = kind;
        this.collector = collector;
        this.helper = helper;
        this.flag = flag;
    }

    @Override
    public void onTick() {
    }

    @Override
    public void onFinish() {
        if (collector.logger != null) collector.logger.debug("collection countdown finished");
    }
}
