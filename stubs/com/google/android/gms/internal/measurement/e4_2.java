// Stand-in for Play services' obfuscated measurement flag holder (one boolean setting).
package com.google.android.gms.internal.measurement;

public final class e4_2 {
    public static final X2_2.Flag g = new X2_2.Flag("e4_2.g", false);
}
