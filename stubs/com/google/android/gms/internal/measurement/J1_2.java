// Stand-in for Play services' obfuscated J1_2: a timer holder (a holds the Timer, f() cancels it),
// and a measurement source built from a module and another source.
package com.google.android.gms.internal.measurement;

import java.util.Timer;
import java.util.function.Supplier;

public class J1_2 implements Supplier<Object> {
    public Object a;
    public int b;
    public final Supplier<?> module;
    public final Supplier<?> source;

    public J1_2() {
        this(null, null);
    }

    public J1_2(Supplier<?> module, Supplier<?> source) {
        this.module = module;
        this.source = source;
    }

    public void f() {
        if (a instanceof Timer) ((Timer) a).cancel();
        a = null;
    }

    @Override
    public Object get() {
        return source.get();
    }
}
