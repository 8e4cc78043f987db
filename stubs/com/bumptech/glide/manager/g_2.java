// Stand-in for the image library's obfuscated class g_2, a JSON object constructor for maps with non-string keys.
package com.bumptech.glide.manager;

import com.google.gson.internal.ObjectConstructor;

public class g_2 implements ObjectConstructor<Object> {
    public g_2(int kind) {
    }

    @Override
    public Object construct() {
        return new java.util.LinkedHashMap<>();
    }
}
