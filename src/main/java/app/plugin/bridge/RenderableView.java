package app.plugin.bridge;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

/** A view a renderer draws into; while the renderer displays a frame it can hand it over as a bitmap. */
public class RenderableView extends View {
    private Renderer renderer;

    public RenderableView(Context context) {
        super(context);
    }

    public Renderer getAttachedRenderer() {
        return renderer;
    }

    public void attachToRenderer(Renderer renderer) {
        this.renderer = renderer;
    }

    /** Gives the last frame drawn. */
    public interface FrameSource {
        Bitmap getBitmap();
    }

    public static class Renderer {
        /** The frame source. */
        public final FrameSource a;
        /** Whether a frame is displayed. */
        public boolean d;

        public Renderer(FrameSource source) {
            this.a = source;
        }
    }
}
