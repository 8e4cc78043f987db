// Stand-in for the session-recording SDK's screen capture: draws the window into a screenshot
// through the app's window drawing (root view and dim, as its layout parameters say), queues it
// as the session's frame, and renders the newest frame as the recorded one.
package com.uxcam;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.view.WindowManager;
import app.draw.DrawParams;
import app.plugin.FlutterPlugin;
import android.view.View;
import app.core.CanvasRenderer;
import app.core.UxCamUtils;

public final class ScreenRecorder {
    public static Bitmap capture(View root) {
        Bitmap shot = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        WindowManager.LayoutParams layout = root.getLayoutParams() instanceof WindowManager.LayoutParams
                ? (WindowManager.LayoutParams) root.getLayoutParams() : new WindowManager.LayoutParams();
        DrawParams window = new DrawParams(new Canvas(shot), new DrawParams.ViewRoot(root, layout), Build.VERSION.SDK_INT);
        new FlutterPlugin(19).drawWindowDim(window, new com.bumptech.glide.manager.q_2());
        UxCamUtils.INSTANCE.submitScreenshot(shot);
        Bitmap frame = Bitmap.createBitmap(shot.getWidth(), shot.getHeight(), Bitmap.Config.ARGB_8888);
        new CanvasRenderer().draw(new Canvas(frame), null);
        return frame;
    }
}
