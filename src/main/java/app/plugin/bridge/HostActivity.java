package app.plugin.bridge;

import android.app.Activity;

/** The activity a plug-in's client is bound to. */
public abstract class HostActivity extends Activity {
}
