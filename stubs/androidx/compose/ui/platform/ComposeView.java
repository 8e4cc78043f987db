// Stand-in for the Compose UI's ComposeView: once attached it composes its content with the composer and applies the recorded changes.
package androidx.compose.ui.platform;

import android.content.Context;
import android.widget.FrameLayout;

import app.callbacks.BackgroundTask;
import app.callbacks.RememberTracker;
import app.callbacks.SlotComposer;
import app.callbacks.SlotEditor;
import content.ContentFunction;
import layout.NodeApplier;

import java.util.ArrayList;

/**
 * Composes on every attach and on setContent while attached, ignoring its parent context;
 * Compose's view instead composes under a Recomposer.
 */
public class ComposeView extends FrameLayout {
    private Object parentCompositionContext;
    private ContentFunction content;
    public final SlotComposer composer = new SlotComposer();
    public final SlotEditor slots = new SlotEditor(new ArrayList<>());

    public ComposeView(Context context) {
        super(context);
    }

    public void setParentCompositionContext(Object parent) {
        this.parentCompositionContext = parent;
    }

    public void setContent(ContentFunction content) {
        this.content = content;
        if (isAttachedToWindow()) compose();
    }

    public ContentFunction getContent() {
        return content;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        compose();
    }

    private void compose() {
        if (content == null) return;
        new BackgroundTask(content, composer, (Object) null, 0).invoke();
        composer.applyChanges(new NodeApplier() {}, slots, new RememberTracker() {});
    }
}
