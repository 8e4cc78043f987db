// Stand-in for the image library's obfuscated bitmap pool strategy (API 28 and later), by size.
package com.bumptech.glide.manager;

public class e_2 {
    public final int maxSize;

    public e_2(int maxSize) {
        this.maxSize = maxSize;
    }
}
