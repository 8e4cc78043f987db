package app.start;

import android.app.Activity;
import android.os.Bundle;

import app.engine.EngineHolder;
import app.plugin.FlutterPlugin;
import io.flutter.embedding.engine.FlutterEngine;

/**
 * The launcher Activity: sets going the project's parts that live with the screen, and names
 * each in the Application's started list.
 */
public class StartActivity extends Activity {
    /** The Flutter engine stand-in the project's plugins are attached to. */
    public FlutterEngine engine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartApplication app = (StartApplication) getApplication();
        app.started.add("activity " + getClass().getName());
        engine = new FlutterEngine();
        app.started.add("flutter engine stand-in " + FlutterEngine.class.getName());
        EngineHolder.defaultEngine = engine;
        new FlutterPlugin(engine);
        app.started.add("deferred-component channel " + FlutterPlugin.class.getName());
    }
}
