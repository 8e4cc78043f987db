// Stand-in for the Flutter backend plugins' registry: the constants each registered plugin gives an app.
package io.flutter.plugins.firebase.core;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import tasks.Task;

public final class FlutterFirebasePluginRegistry {
    public static final Map<String, Function<Object, Map<String, Object>>> plugins = new HashMap<>();

    public static Task getPluginConstantsForFirebaseApp(Object app) {
        Map<String, Object> constants = new HashMap<>();
        for (Map.Entry<String, Function<Object, Map<String, Object>>> plugin : plugins.entrySet()) {
            constants.put(plugin.getKey(), plugin.getValue().apply(app));
        }
        Task task = new Task();
        task.succeed(constants);
        return task;
    }
}
