package app.platform;

import android.graphics.Canvas;

/** A screen frame being drawn, with occluded areas to paint over. */
public class OcclusionFrame {
    public final Canvas canvas;

    public OcclusionFrame(Canvas canvas) {
        this.canvas = canvas;
    }
}
