// Stand-in for the image library's obfuscated class q_2: called members only.
package com.bumptech.glide.manager;

public class q_2 implements com.google.gson.internal.k {
    public q_2() {
    }

    /** A JSON object constructor for sets. */
    @Override
    public Object construct() {
        return new java.util.LinkedHashSet<>();
    }
}
