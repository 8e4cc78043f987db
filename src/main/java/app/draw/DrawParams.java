package app.draw;

import android.graphics.Canvas;
import android.view.View;
import android.view.WindowManager;

import java.lang.ref.WeakReference;
import java.util.List;

/** One window drawn into a screen frame: the canvas, the window's root and what to record. */
public class DrawParams {
    /** A window's root view with its layout parameters. */
    public static class ViewRoot {
        public final View view;
        public final WindowManager.LayoutParams layoutParams;

        public ViewRoot(View view, WindowManager.LayoutParams layoutParams) {
            this.view = view;
            this.layoutParams = layoutParams;
        }
    }

    /** The recording session: its touch events, each a float[] {x, y}. */
    public static class Session {
        public final List<Object> events;

        public Session(List<Object> events) {
            this.events = events;
        }
    }

    public Canvas canvas;
    public ViewRoot viewRoot;
    public int sdkVersion;
    public boolean recordEvents;
    public Session session;
    public WeakReference<View> viewRef;

    public DrawParams(Canvas canvas, ViewRoot viewRoot, int sdkVersion) {
        this.canvas = canvas;
        this.viewRoot = viewRoot;
        this.sdkVersion = sdkVersion;
    }
}
