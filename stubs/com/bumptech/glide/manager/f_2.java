// Stand-in for the image library's obfuscated class f_2, a JSON object constructor for sorted maps.
package com.bumptech.glide.manager;

import com.google.gson.internal.k;

public class f_2 implements k {
    public f_2(int kind) {
    }

    @Override
    public Object construct() {
        return new java.util.TreeMap<>();
    }
}
