// Stand-in for the image library's obfuscated class q_2: called members only.
package com.bumptech.glide.manager;

public class q_2 {
    public q_2() {
    }
}
