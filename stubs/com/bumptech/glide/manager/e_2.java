// Stand-in for the image library's obfuscated class e_2: a JSON object constructor for concurrent
// maps, and the bitmap pool strategy (API 28 and later) by size.
package com.bumptech.glide.manager;

import com.google.gson.internal.ObjectConstructor;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;

public class e_2 implements ObjectConstructor<Object> {
    public final int kind;
    public final int maxSize;

    public e_2(int kind) {
        this.kind = kind;
        this.maxSize = kind;
    }

    /** Kind 2: a navigable map; else a hash map. */
    @Override
    public Object construct() {
        return kind == 2 ? new ConcurrentSkipListMap<>() : new ConcurrentHashMap<>();
    }
}
