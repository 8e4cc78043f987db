/*
 * Takes a view and its insets state and returns an insets state.
 */
package app.view;

import android.view.View;

public interface InsetsListener {
    WindowInsetsState onApplyWindowInsets(View view, WindowInsetsState insets);
}
