package app.core;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import org.junit.Test;
import org.junit.runner.RunWith;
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
        new CanvasRenderer().draw(new Canvas(out) {
            @Override
            public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
                drawn[0] = bitmap;
            }
        }, null);
        assertEquals(Color.RED, drawn[0].getPixel(1, 1));
    }
}
