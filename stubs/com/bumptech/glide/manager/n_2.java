// Stand-in for the image library's obfuscated class n_2 (the referrer SDK's metrics reporter): called members only.
package com.bumptech.glide.manager;

public class n_2 {
}
