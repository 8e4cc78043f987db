// Stand-in for the error reporter's view hierarchy node.
package io.sentry.protocol;

import java.util.ArrayList;
import java.util.List;

public final class ViewHierarchyNode {
    public String type;
    public double x, y, width, height;
    public List<ViewHierarchyNode> children = new ArrayList<>();
}
