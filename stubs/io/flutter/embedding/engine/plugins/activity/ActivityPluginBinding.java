// Stand-in for the Flutter engine's ActivityPluginBinding: the attached activity and its lifecycle reference.
package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;

public interface ActivityPluginBinding {
    Activity getActivity();

    Object getLifecycle();
}
