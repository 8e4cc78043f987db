package app.plugin.bridge;

import androidx.fragment.app.FragmentActivity;

/** The activity a plug-in's client is bound to: the launcher activity. */
public abstract class HostActivity extends FragmentActivity {
}
