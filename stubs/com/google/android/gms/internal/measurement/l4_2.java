// Stand-in for Play services' obfuscated measurement flag holder (one boolean setting).
package com.google.android.gms.internal.measurement;

public final class l4_2 {
    public static final X2_2.Flag e = new X2_2.Flag("l4_2.e", false);
}
