// Stand-in for the error reporter's view hierarchy builder.
package io.sentry.android.core;

import android.view.View;
import android.view.ViewGroup;
import io.sentry.internal.viewhierarchy.ViewHierarchyExporter;
import io.sentry.protocol.ViewHierarchyNode;
import java.util.List;

public final class ViewHierarchyEventProcessor {
    /**
     * Copies only the class name, position and size, where Sentry's version also records the
     * resource id, alpha and visibility.
     */
    public static ViewHierarchyNode viewToNode(View view) {
        ViewHierarchyNode node = new ViewHierarchyNode();
        node.type = view.getClass().getName();
        node.x = view.getX();
        node.y = view.getY();
        node.width = view.getWidth();
        node.height = view.getHeight();
        return node;
    }

    public static void addChildren(View view, ViewHierarchyNode parent, List<ViewHierarchyExporter> exporters) {
        if (!(view instanceof ViewGroup)) {
            return;
        }
        for (ViewHierarchyExporter exporter : exporters) {
            if (exporter.export(parent, view)) {
                return;
            }
        }
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            ViewHierarchyNode node = viewToNode(child);
            parent.children.add(node);
            addChildren(child, node, exporters);
        }
    }
}
