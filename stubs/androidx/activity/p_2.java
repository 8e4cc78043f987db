// Stand-in for the activity that hands its back invoker to back-press dispatchers (obfuscated androidx.activity ComponentActivity).
package androidx.activity;

import java.util.ArrayList;
import java.util.List;

public class p_2 {
    public final List<B_2> backDispatchers = new ArrayList<>();

    public void addObserverForBackInvoker(B_2 dispatcher) {
        backDispatchers.add(dispatcher);
    }
}
