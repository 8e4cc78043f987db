// Stand-in for the image library's obfuscated class n_2, a JSON object constructor for sorted sets.
package com.bumptech.glide.manager;

import com.google.gson.internal.ObjectConstructor;

public class n_2 implements ObjectConstructor<Object> {
    public n_2() {
    }

    @Override
    public Object construct() {
        return new java.util.TreeSet<>();
    }
}
