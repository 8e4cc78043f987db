package input;

import android.view.View;

/** Connects a view to the input method. */
public class InputConnector {
    public final View view;

    public InputConnector(View view) {
        this.view = view;
    }
}
