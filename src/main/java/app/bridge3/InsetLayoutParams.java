package app.bridge3;

import android.graphics.Rect;
import android.view.ViewGroup;

/** Margin layout params that also carry the decoration insets around the child. */
public class InsetLayoutParams extends ViewGroup.MarginLayoutParams {
    public final Rect insets = new Rect();

    public InsetLayoutParams(int width, int height) {
        super(width, height);
    }
}
