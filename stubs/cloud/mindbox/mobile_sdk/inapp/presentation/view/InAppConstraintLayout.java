// Stand-in for the in-app SDK's message layout (insets handler).
package cloud.mindbox.mobile_sdk.inapp.presentation.view;

import android.view.View;
import app.view.WindowInsetsState;

public class InAppConstraintLayout {
    public static WindowInsetsState g(InAppConstraintLayout layout, View view, WindowInsetsState insets) {
        return insets;
    }
}
