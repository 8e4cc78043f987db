package app.bridge3;

import android.view.View;

/** A list layout's paddings, height and children. */
public interface LayoutHelper {
    int getTopPadding();

    int getBottomPadding();

    int getHeight();

    View getChildAt(int index);
}
