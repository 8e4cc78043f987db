package compose.host;

import content.ContentFunction;

import util.ViewOwnersInitializer;

import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.compose.ui.platform.ComposeView;
import androidx.compose.ui.tooling.PreviewActivity;
import androidx.lifecycle.L_2;
import androidx.lifecycle.Y_2;

import sequences.Sequences;

import viewtree.ViewTreeOwnerLookup;

public abstract class ComposeContentInstaller {

	/**
	 * -2 is WRAP_CONTENT for both width and height.
	 */
	public static final ViewGroup.LayoutParams WRAP_CONTENT_PARAMS = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	/**
	 * Installs a Compose UI into the content view.
	 *
	 * If the first child of the content view is already a [ComposeView], the
	 * [content] will be set into this existing [ComposeView].
	 *
	 * If no [ComposeView] is found, a new [ComposeView] is created, missing view tree
	 * owners are attached to the decor view, and the new view is set as the content view.
	 */
	public static void setComposeContent(PreviewActivity previewActivity, ContentFunction content) {
        Window window = previewActivity.getWindow();
        // The first child of the content view decides whether an existing ComposeView is reused.
        ViewGroup rootContent = window.getDecorView().findViewById(android.R.id.content);
        View realComposeView = rootContent.getChildAt(0);
        ComposeView composeView =
			realComposeView instanceof ComposeView ? (ComposeView) realComposeView : null;

        if (composeView != null) {
            // Both branches clear the parent composition context before setting content.
            composeView.setParentCompositionContext(null);
            composeView.setContent(content);
        } else {
            ComposeView newComposeView = new ComposeView(previewActivity);

            newComposeView.setParentCompositionContext(null);
            newComposeView.setContent(content);
			View decorView = window.getDecorView();

            // Each owner is attached to the decor view only when its lookup finds none, so an
            // existing owner is never replaced.
            if (L_2.f(decorView) == null) {
                L_2.i(decorView, previewActivity);
            }

            // Searches a sequence that starts at the decor view. Only an empty result sets the
            // tag.
            if (Sequences.firstOrNull(Sequences.map(Sequences.generate(decorView, Y_2.h), Y_2.i)) == null) {
                decorView.setTag(2131231250, previewActivity);
            }

            if (Sequences.firstOrNull(Sequences.map(Sequences.generate(decorView, ViewTreeOwnerLookup.parentOf),
                    ViewTreeOwnerLookup.ownerOf)) == null) {
                ViewOwnersInitializer.init(decorView, previewActivity);
            }

            // The new view is set last, after the owners are in place on the decor view.
            previewActivity.setContentView(newComposeView, WRAP_CONTENT_PARAMS);
        }
    }
}
