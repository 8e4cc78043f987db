package app.start;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import app.core.ScreenTagCallbacks;
import app.core.TouchListener;
import app.settings.Settings;

/**
 * The launcher Activity: sets going the project's parts that live with the screen, and names
 * each in the Application's started list.
 */
public class StartActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartApplication app = (StartApplication) getApplication();
        app.started.add("activity " + getClass().getName());
        if (Settings.instance == null) Settings.instance = new Settings();
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new ScreenTagCallbacks(Settings.instance), true);
        app.started.add("screen tag callbacks (fragment screens)");
        getWindow().getDecorView().setOnTouchListener(new TouchListener(0));
        app.started.add("touch listener (touches to the session)");
    }
}
