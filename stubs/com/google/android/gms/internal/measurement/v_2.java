// Stand-in for Play services' obfuscated measurement config message: its rules and their count o().
package com.google.android.gms.internal.measurement;

import java.util.List;

public class v_2 {
    public final List<String> rules;

    public v_2(List<String> rules) {
        this.rules = rules;
    }

    public int o() {
        return rules.size();
    }
}
