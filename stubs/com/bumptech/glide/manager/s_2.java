// Stand-in for the image library's obfuscated request-manager tree node (no members called).
package com.bumptech.glide.manager;

public interface s_2 {
}
