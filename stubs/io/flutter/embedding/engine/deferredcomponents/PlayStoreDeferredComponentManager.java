// Stand-in for the Flutter engine's deferred-component manager on the store's split install: installs and uninstalls components by name, loading nothing.
package io.flutter.embedding.engine.deferredcomponents;

import java.util.HashSet;
import java.util.Set;

public class PlayStoreDeferredComponentManager {
    private final Set<String> installed = new HashSet<>();

    public void installDeferredComponent(String componentName) {
        installed.add(componentName);
    }

    /** "installed" for an installed component, else "unknown". */
    public String getDeferredComponentInstallState(String componentName) {
        return installed.contains(componentName) ? "installed" : "unknown";
    }

    /** False when the component is not installed. */
    public boolean uninstallDeferredComponent(String componentName) {
        return installed.remove(componentName);
    }
}
