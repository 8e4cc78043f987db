// Stand-in for the error reporter's view hierarchy exporter: exports a view's subtree itself when it can.
package io.sentry.internal.viewhierarchy;

import android.view.View;
import io.sentry.protocol.ViewHierarchyNode;

public interface ViewHierarchyExporter {
    boolean export(ViewHierarchyNode parent, View view);
}
