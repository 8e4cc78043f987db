// Stand-in for the Flutter engine's renderer: with no Dart UI here, the frame it paints into a view is one solid colour.
package io.flutter.embedding.engine.renderer;

import android.graphics.Bitmap;
import android.view.View;

public class FlutterRenderer {
    /** The colour of every rendered frame. */
    public static final int COLOR = 0xff0175c2;

    /** The frame rendered into the view: a bitmap of the view's size. */
    public Bitmap getBitmap(View view) {
        Bitmap frame = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        frame.eraseColor(COLOR);
        return frame;
    }
}
