package app.start;

import android.app.Activity;
import android.os.Bundle;

/**
 * The launcher Activity: sets going the project's parts that live with the screen, and names
 * each in the Application's started list.
 */
public class StartActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartApplication app = (StartApplication) getApplication();
        app.started.add("activity " + getClass().getName());
    }
}
