// Stand-in for the fragment library's special-effects controller: keeps the effects it was told are done.
package androidx.fragment.app;

import java.util.ArrayList;
import java.util.List;

public class e0_2 {
    public final List<f_2> completed = new ArrayList<>();

    public void c(f_2 effect) {
        completed.add(effect);
    }
}
