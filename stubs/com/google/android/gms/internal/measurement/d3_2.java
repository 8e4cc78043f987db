// Stand-in for Play services' obfuscated measurement flag holder (one boolean setting).
package com.google.android.gms.internal.measurement;

public final class d3_2 {
    public static final X2_2.Flag d = new X2_2.Flag("d3_2.d", false);
}
