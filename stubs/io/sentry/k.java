// Stand-in for the error reporter's obfuscated scope: keeps the observers' values handed to it.
package io.sentry;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class k {
    public final List<G1_2> received = new CopyOnWriteArrayList<>();

    public void l(G1_2 value) {
        received.add(value);
    }
}
