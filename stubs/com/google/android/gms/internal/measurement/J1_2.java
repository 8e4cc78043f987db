// Stand-in for Play services' obfuscated timer holder J1_2: a holds the Timer, f() cancels it.
package com.google.android.gms.internal.measurement;

import java.util.Timer;

public class J1_2 {
    public Object a;
    public int b;

    public void f() {
        if (a instanceof Timer) ((Timer) a).cancel();
        a = null;
    }
}
