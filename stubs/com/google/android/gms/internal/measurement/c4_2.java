// Stand-in for Play services' obfuscated measurement flag loader; the host has nothing to load here.
package com.google.android.gms.internal.measurement;

public final class c4_2 {
    public static void a() {
    }
}
