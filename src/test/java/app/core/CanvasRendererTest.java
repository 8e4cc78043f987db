/*
 * Covers two paths that produce screen images. CanvasRenderer falls back to the newest screenshot
 * submitted to UxCamUtils when given no frame; a Canvas subclass catches drawBitmap to see which
 * bitmap is used. ScreenRecorder.capture of the launcher's decor view is checked by reading pixels
 * at content-view coordinates, showing the Flutter frame is painted over the content.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import app.start.StartActivity;
import com.uxcam.ScreenRecorder;
import io.flutter.embedding.engine.renderer.FlutterRenderer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CanvasRendererTest {
    @Test
    public void drawsTheNewestCapturedFrameWhenGivenNone() {
        Bitmap shot = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        shot.eraseColor(Color.RED);
        UxCamUtils.INSTANCE.submitScreenshot(shot);
        Bitmap out = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        Bitmap[] drawn = new Bitmap[1];
        // Overriding drawBitmap records the bitmap instead of painting it, so the source bitmap
        // itself is inspected.
        new CanvasRenderer().draw(new Canvas(out) {
            @Override
            public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
                drawn[0] = bitmap;
            }
        }, null);
        assertEquals(Color.RED, drawn[0].getPixel(1, 1));
    }

    @Test
    public void captureOfTheLauncherHasTheFlutterFrameOverItsContentView() {
        StartActivity activity = Robolectric.setupActivity(StartActivity.class);
        View content = activity.findViewById(android.R.id.content);
        int[] at = new int[2];
        // Window coordinates are needed because the capture covers the whole decor view, not just
        // the content view.
        content.getLocationInWindow(at);
        Bitmap frame = ScreenRecorder.capture(activity.getWindow().getDecorView());
        // The content view's bottom-right pixel shows the Flutter renderer's colour, while the
        // pixel just above its top-left lies outside it and must differ.
        assertEquals(FlutterRenderer.COLOR, frame.getPixel(at[0] + content.getWidth() - 1, at[1] + content.getHeight() - 1));
        assertNotEquals(FlutterRenderer.COLOR, frame.getPixel(at[0], at[1] - 1));
    }
}
