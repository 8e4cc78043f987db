// Stand-in for the UI toolkit's obfuscated compose host view.
package androidx.compose.ui.platform;

import android.content.Context;
import android.view.View;

public abstract class a_2 extends View {
    public a_2(Context context) {
        super(context);
    }
}
