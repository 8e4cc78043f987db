// Stand-in for the image library's obfuscated class f_2: a JSON object constructor for sorted maps,
// and the bitmap pool strategy (before API 28) by size.
package com.bumptech.glide.manager;

import com.google.gson.internal.ObjectConstructor;

public class f_2 implements ObjectConstructor<Object> {
    public final int maxSize;

    public f_2(int maxSize) {
        this.maxSize = maxSize;
    }

    @Override
    public Object construct() {
        return new java.util.TreeMap<>();
    }
}
