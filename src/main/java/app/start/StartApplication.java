package app.start;

import android.app.Application;

import app.lifecycle.ActivityProvider;
import app.uxcam.plugin.ConfigurationTracker;
import com.uxcam.UXCamContentProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * The program's Application: sets going the project's parts that live as long as the process.
 * Each part it starts is named in {@link #started}.
 */
public class StartApplication extends Application {
    public final List<String> started = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        started.add("application " + getClass().getName());
        ActivityProvider.register(this);
        started.add("activity provider (context, last resumed activity)");
        UXCamContentProvider provider = new UXCamContentProvider();
        provider.attachInfo(this, null);
        registerComponentCallbacks(new ConfigurationTracker(provider));
        started.add("configuration tracker (rotation)");
    }
}
