package app.bridge3;

import android.view.View;

/** Bounds of a list's children against its own padding, for visibility checks. */
public interface LifecycleListener {
    View getChildAt(int index);

    int getCount();

    int getCapacityRemaining();

    int getTopOffset(View view);

    int getBottomOffset(View view);
}
