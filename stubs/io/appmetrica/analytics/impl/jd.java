// Stand-in for the analytics back end's obfuscated batch sender: keeps each batch handed to it.
package io.appmetrica.analytics.impl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class jd {
    public final List<ArrayList<?>> batches = new CopyOnWriteArrayList<>();

    public static void a(jd sender, ArrayList<?> batch) {
        sender.batches.add(batch);
    }
}
