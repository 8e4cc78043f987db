// Stand-in for the UI toolkit's obfuscated attach-state listener of a compose host view.
package androidx.compose.ui.platform;

import android.view.View;

public class r0_2 implements View.OnAttachStateChangeListener {
    @Override
    public void onViewAttachedToWindow(View v) {
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
    }
}
