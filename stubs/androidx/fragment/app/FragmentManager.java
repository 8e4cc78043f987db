// Stand-in for androidx.fragment (AndroidX Fragment): holds fragments and tells lifecycle callbacks.
package androidx.fragment.app;

import java.util.ArrayList;
import java.util.List;

/**
 * The recursive flag is ignored, so no child manager's fragments reach these callbacks, unlike
 * AndroidX with that flag set.
 */
public class FragmentManager {
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<FragmentLifecycleCallbacks> callbacks = new ArrayList<>();

    public List<Fragment> getFragments() {
        return new ArrayList<>(fragments);
    }

    public void registerFragmentLifecycleCallbacks(FragmentLifecycleCallbacks cb, boolean recursive) {
        callbacks.add(cb);
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    void attach(Fragment f) {
        f.host = this;
        fragments.add(f);
        for (FragmentLifecycleCallbacks cb : callbacks) cb.onFragmentAttached(this, f);
    }

    void resumeAll() {
        for (Fragment f : getFragments()) {
            if (f.resumed) continue;
            f.resumed = true;
            for (FragmentLifecycleCallbacks cb : callbacks) cb.onFragmentResumed(this, f);
        }
    }

    public abstract static class FragmentLifecycleCallbacks {
        public void onFragmentAttached(FragmentManager fm, Fragment f) {
        }

        public void onFragmentResumed(FragmentManager fm, Fragment f) {
        }
    }
}
