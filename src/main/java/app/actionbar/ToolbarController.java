package app.actionbar;

import android.view.Window;

/** An action bar backed by a toolbar: the decor toolbar and the window callback its menus report to. */
public class ToolbarController {
    /** The toolbar under the decor. */
    public interface Toolbar {
        boolean isOverflowMenuShowing();
    }

    public static class DecorToolbar {
        public final Toolbar toolbar;

        public DecorToolbar(Toolbar toolbar) {
            this.toolbar = toolbar;
        }
    }

    public final DecorToolbar decorToolbar;
    public final Window.Callback windowCallback;

    public ToolbarController(DecorToolbar decorToolbar, Window.Callback windowCallback) {
        this.decorToolbar = decorToolbar;
        this.windowCallback = windowCallback;
    }
}
