// Stand-in for Play services' obfuscated measurement source built from a module and another source.
package com.google.android.gms.internal.measurement;

import java.util.function.Supplier;

public class J1_2 implements Supplier<Object> {
    public final Supplier<?> module;
    public final Supplier<?> source;

    public J1_2(Supplier<?> module, Supplier<?> source) {
        this.module = module;
        this.source = source;
    }

    @Override
    public Object get() {
        return source.get();
    }
}
