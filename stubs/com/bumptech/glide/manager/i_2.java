// Stand-in for the image library's obfuscated class i_2, a JSON object constructor for maps with string keys.
package com.bumptech.glide.manager;

import com.google.gson.internal.ObjectConstructor;
import com.google.gson.internal.LinkedTreeMap;

public class i_2 implements ObjectConstructor<Object> {
    public i_2() {
    }

    @Override
    public Object construct() {
        return new LinkedTreeMap<>();
    }
}
