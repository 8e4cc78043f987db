// Stand-in for the image library's obfuscated class l_2 (a multi-role helper): called members only.
package com.bumptech.glide.load.data;

public class l_2 {
    public final int kind;

    public l_2(int kind) {
        this.kind = kind;
    }
}
