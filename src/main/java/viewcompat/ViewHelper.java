package viewcompat;

import android.view.View;
import android.view.ViewPropertyAnimator;

public final class ViewHelper {
    private ViewHelper() {
    }

    public static ViewPropertyAnimator animate(View view) {
        return view.animate();
    }
}
