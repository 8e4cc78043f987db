// Stand-in for androidx.fragment (AndroidX Fragment): a fragment with its child manager and state.
package androidx.fragment.app;

public class Fragment {
    FragmentManager host;
    boolean resumed;
    private final FragmentManager childFragmentManager = new FragmentManager();

    public final boolean isAdded() {
        return host != null;
    }

    public final boolean isResumed() {
        return resumed;
    }

    public final boolean isVisible() {
        return isAdded() && resumed;
    }

    public final FragmentManager getChildFragmentManager() {
        return childFragmentManager;
    }
}
