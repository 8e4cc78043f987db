// Stand-in for the error reporter's view hierarchy: the rendering system and its windows.
package io.sentry.protocol;

import java.util.List;

public final class ViewHierarchy {
    public final String renderingSystem;
    public final List<ViewHierarchyNode> windows;

    public ViewHierarchy(String renderingSystem, List<ViewHierarchyNode> windows) {
        this.renderingSystem = renderingSystem;
        this.windows = windows;
    }
}
