// Stand-in for the image library's obfuscated class a_2 (the FSA repository's converter): called members only.
package com.bumptech.glide.manager;

public class a_2 {
    public a_2(int kind, byte flags) {
    }
}
