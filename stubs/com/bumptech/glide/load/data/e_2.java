// Stand-in for the image library's obfuscated data fetcher.
package com.bumptech.glide.load.data;

public interface e_2 {
    Object source();
}
