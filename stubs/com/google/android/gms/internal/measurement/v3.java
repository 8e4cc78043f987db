// Stand-in for Play services' obfuscated measurement flag holder (one boolean setting).
package com.google.android.gms.internal.measurement;

public final class v3 {
    public static final X2_2.Flag a = new X2_2.Flag("v3.a", false);
}
