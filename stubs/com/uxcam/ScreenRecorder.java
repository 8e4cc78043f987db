// Stand-in for the session-recording SDK's screen capture: draws the window into a screenshot,
// queues it as the session's frame, and renders the newest frame as the recorded one.
package com.uxcam;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import app.core.CanvasRenderer;
import app.core.UxCamUtils;

public final class ScreenRecorder {
    public static Bitmap capture(View root) {
        Bitmap shot = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        UxCamUtils.INSTANCE.submitScreenshot(shot);
        Bitmap frame = Bitmap.createBitmap(shot.getWidth(), shot.getHeight(), Bitmap.Config.ARGB_8888);
        new CanvasRenderer().draw(new Canvas(frame), null);
        return frame;
    }
}
