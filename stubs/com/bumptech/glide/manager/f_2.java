// Stand-in for the image library's obfuscated bitmap pool strategy (before API 28), by size.
package com.bumptech.glide.manager;

public class f_2 {
    public final int maxSize;

    public f_2(int maxSize) {
        this.maxSize = maxSize;
    }
}
