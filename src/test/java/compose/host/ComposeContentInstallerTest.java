/*
 * Checks setComposeContent on an activity. The first call puts a ComposeView holding the given
 * content under android.R.id.content and sets the activity as owner on the decor view. A second
 * call reuses that same view and only swaps its content. Each content function records a value
 * when it runs, so the order of composition can be checked.
 */
package compose.host;

import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ComposeView;
import androidx.compose.ui.tooling.PreviewActivity;
import androidx.lifecycle.L_2;
import content.ContentFunction;
import viewtree.ViewTreeOwnerLookup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ComposeContentInstallerTest {
    @Test
    public void installsComposeViewWithOwnersThenReusesIt() {
        PreviewActivity activity = Robolectric.buildActivity(PreviewActivity.class).setup().get();
        java.util.List<Object> ran = new java.util.ArrayList<>();
        // Records the composer's compound key hash, which shows which group the content ran
        // inside.
        ContentFunction first = (composer, changed) -> { ran.add(composer.getCompoundKeyHash()); return kotlin.Unit.INSTANCE; };
        ComposeContentInstaller.setComposeContent(activity, first);
        ViewGroup content = activity.findViewById(android.R.id.content);
        ComposeView view = (ComposeView) content.getChildAt(0);
        assertSame(first, view.getContent());
        View decor = activity.getWindow().getDecorView();
        // The decor view must lead back to the same activity through L_2.f and through both tags.
        assertSame(activity, L_2.f(decor));
        assertSame(activity, decor.getTag(2131231250));
        assertSame(activity, decor.getTag(ViewTreeOwnerLookup.OWNER_TAG));

        ContentFunction second = (composer, changed) -> { ran.add("second"); return kotlin.Unit.INSTANCE; };
        ComposeContentInstaller.setComposeContent(activity, second);
        // Same child instance, so the second call added no new view.
        assertSame(view, content.getChildAt(0));
        assertSame(second, view.getContent());
        // Each content ran once, composed inside the provider group.
        assertEquals(java.util.Arrays.asList("provider".hashCode(), "second"), ran);
    }
}
