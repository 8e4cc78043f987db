// Stand-in for the image library's obfuscated class l_2 (a multi-role helper): called members only.
package com.bumptech.glide.load.data;

public class l_2 implements com.google.gson.internal.k {
    public final int kind;

    public l_2(int kind) {
        this.kind = kind;
    }

    /** Kind 2: a JSON object constructor for queues. */
    @Override
    public Object construct() {
        return new java.util.ArrayDeque<>();
    }
}
