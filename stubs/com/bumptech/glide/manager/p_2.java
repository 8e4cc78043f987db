// Stand-in for the image library's obfuscated request-manager fragment.
package com.bumptech.glide.manager;

public class p_2 {
}
