// Stand-in for the Compose tooling's preview activity: its content runs the composable its intent names ("composable": class.method taking the composer and an int).
package androidx.compose.ui.tooling;

import android.app.Activity;
import android.os.Bundle;

import app.callbacks.SlotComposer;
import compose.host.ComposeContentInstaller;
import kotlin.Unit;

public class PreviewActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String composable = getIntent().getStringExtra("composable");
        ComposeContentInstaller.setComposeContent(this, (composer, changed) -> {
            if (composable != null) {
                int dot = composable.lastIndexOf('.');
                try {
                    Class.forName(composable.substring(0, dot))
                            .getMethod(composable.substring(dot + 1), SlotComposer.class, int.class)
                            .invoke(null, composer, changed);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("No composable " + composable, e);
                }
            }
            return Unit.INSTANCE;
        });
    }
}
