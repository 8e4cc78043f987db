// Stand-in for the image library's obfuscated class a_2, a JSON object constructor for other collections.
package com.bumptech.glide.manager;

import com.google.gson.internal.ObjectConstructor;

public class a_2 implements ObjectConstructor<Object> {
    public a_2(int kind, byte flag) {
    }

    @Override
    public Object construct() {
        return new java.util.ArrayList<>();
    }
}
