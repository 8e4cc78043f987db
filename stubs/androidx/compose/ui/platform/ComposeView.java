// Stand-in for the Compose UI's ComposeView: a view holding the content the Compose renderer would draw.
package androidx.compose.ui.platform;

import android.content.Context;
import android.widget.FrameLayout;

import content.ContentFunction;

public class ComposeView extends FrameLayout {
    private Object parentCompositionContext;
    private ContentFunction content;

    public ComposeView(Context context) {
        super(context);
    }

    public void setParentCompositionContext(Object parent) {
        this.parentCompositionContext = parent;
    }

    public void setContent(ContentFunction content) {
        this.content = content;
    }

    public ContentFunction getContent() {
        return content;
    }
}
