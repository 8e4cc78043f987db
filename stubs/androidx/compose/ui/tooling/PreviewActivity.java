// Stand-in for the Compose tooling's preview activity (an activity whose content is Compose UI).
package androidx.compose.ui.tooling;

import android.app.Activity;

public class PreviewActivity extends Activity {
}
