package app.detect;

import android.view.WindowManager;

import java.util.function.Consumer;

import webbridge.EventLogger;

/** Screen-recording state (API 35): sends setScreenRecording('1') while this app is recorded, else '0'. */
public final class RecordingStateConsumer implements Consumer<Integer> {
    public final app.apps.ValueHolder holder;

    public RecordingStateConsumer(app.apps.ValueHolder holder) {
        this.holder = holder;
    }

    @Override
    public void accept(Integer state) {
        EventLogger js = ((HostWrapper) holder.primary).host.jsBridge;
        if (js != null && state != null) {
            js.evaluate(null, "setScreenRecording('" + (state == WindowManager.SCREEN_RECORDING_STATE_VISIBLE ? 1 : 0) + "')");
        }
    }
}
