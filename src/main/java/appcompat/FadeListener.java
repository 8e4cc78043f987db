/*
 * When an animation ends, takes the CompatDelegate held in the ActionHandler target's extra, hides
 * its action-mode view, unhooks and drops its fade animator, and asks InsetsHelper to apply insets
 * to the sub-decor again.
 */
package appcompat;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import app.sessionstate.ActionHandler;
import viewcompat.InsetsHelper;

/** Kind 2: when the action bar's fade-out ends, hides the bar and drops the animation. */
public class FadeListener extends AnimatorListenerAdapter {
    public final int kind;
    public final Object target;

    public FadeListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The casts throw unless target is an ActionHandler whose extra is a CompatDelegate.
        CompatDelegate delegate = (CompatDelegate) ((ActionHandler) target).extra;
        delegate.actionModeView.setVisibility(View.GONE);
        if (delegate.fadeAnim != null) {
            delegate.fadeAnim.setListener(null);
        }
        delegate.fadeAnim = null;
        InsetsHelper.requestApplyInsets(delegate.subDecor);
    }
}
