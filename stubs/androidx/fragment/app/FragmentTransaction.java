// Stand-in for androidx.fragment (AndroidX Fragment): adds fragments to their manager in one pass.
package androidx.fragment.app;

import java.util.ArrayList;
import java.util.List;

public class FragmentTransaction {
    private final FragmentManager manager;
    private final List<Fragment> added = new ArrayList<>();

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction add(Fragment fragment, String tag) {
        added.add(fragment);
        return this;
    }

    public void commitNow() {
        for (Fragment f : added) manager.attach(f);
    }
}
