// Stand-in for the error reporter's pixel-copy listener: marks the recorder's capture done.
package io.sentry.android.core.internal.util;

import android.view.PixelCopy;
import io.sentry.android.replay.x_2;

public final class g_2 implements PixelCopy.OnPixelCopyFinishedListener {
    private final x_2 recorder;

    public g_2(x_2 recorder, int kind, Object view) {
        this.recorder = recorder;
    }

    @Override
    public void onPixelCopyFinished(int result) {
        recorder.l.set(result == PixelCopy.SUCCESS);
    }
}
