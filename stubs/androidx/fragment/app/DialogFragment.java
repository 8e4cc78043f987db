// Stand-in for androidx.fragment (AndroidX Fragment): a fragment shown as a dialog.
package androidx.fragment.app;

public class DialogFragment extends Fragment {
}
