package app.start;

import android.app.Application;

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
    }
}
