// Stand-in for Play services' obfuscated measurement flag loader: b supplies the loaded flags.
package com.google.android.gms.internal.measurement;

import java.util.function.Supplier;

public final class u4_2 {
    public static final Supplier<Object> b = () -> X2_2.Flag.values;
}
