// Stand-in for the analytics back end's obfuscated crash report: the errors added to it.
package io.appmetrica.analytics.impl;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class xg {
    public final List<Throwable> errors = new CopyOnWriteArrayList<>();
}
