/*
 * Gives an activity-aware plugin a lifecycle for each activity by mirroring the Application's
 * activity callbacks. onActivityCreated makes a LifecycleRegistry and attaches the plugin with a
 * binding around that activity. Later callbacks move the same registry through start, resume,
 * pause and stop. onActivityDestroyed detaches the plugin, ends the registry and forgets it. The
 * registries are held in a plain HashMap, so these callbacks are meant to arrive on one thread, as
 * the platform sends them on the main thread.
 */
package app.start;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.embedding.engine.plugins.lifecycle.HiddenLifecycleReference;

import java.util.HashMap;
import java.util.Map;

/**
 * Attaches an activity-aware plug-in to each activity, with a lifecycle that follows the
 * activity's callbacks, as the Flutter engine does for its activity.
 */
final class PluginActivityCallbacks implements Application.ActivityLifecycleCallbacks {
    private final ActivityAware plugin;
    /**
     * An entry exists only between an activity's create and destroy callbacks.
     */
    private final Map<Activity, LifecycleRegistry> lifecycles = new HashMap<>();

    PluginActivityCallbacks(ActivityAware plugin) {
        this.plugin = plugin;
    }

    /**
     * An activity created before these callbacks were registered has no entry, so its events are
     * ignored here.
     */
    private void move(Activity activity, Lifecycle.Event event) {
        LifecycleRegistry lifecycle = lifecycles.get(activity);
        if (lifecycle != null) {
            lifecycle.handleLifecycleEvent(event);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        LifecycleRegistry lifecycle = new LifecycleRegistry(null);
        lifecycles.put(activity, lifecycle);
        // The registry reaches CREATED before the plugin is attached, so observers the plugin adds
        // start from that state.
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        plugin.onAttachedToActivity(new ActivityPluginBinding() {
            @Override
            public Activity getActivity() {
                return activity;
            }

            @Override
            public Object getLifecycle() {
                // Each call wraps the same registry, so every reference the plugin takes sees one
                // lifecycle.
                return new HiddenLifecycleReference(lifecycle);
            }
        });
    }

    @Override
    public void onActivityStarted(Activity activity) {
        move(activity, Lifecycle.Event.ON_START);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        move(activity, Lifecycle.Event.ON_RESUME);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        move(activity, Lifecycle.Event.ON_PAUSE);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        move(activity, Lifecycle.Event.ON_STOP);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // The plugin is detached while the lifecycle is still alive, and only then is the
        // lifecycle moved to DESTROYED.
        plugin.onDetachedFromActivity();
        move(activity, Lifecycle.Event.ON_DESTROY);
        // Removing the entry lets the destroyed activity and its registry be collected.
        lifecycles.remove(activity);
    }
}
