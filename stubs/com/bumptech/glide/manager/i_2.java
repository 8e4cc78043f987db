// Stand-in for the image library's obfuscated class i_2 (the referrer SDK's app callbacks): called members only.
package com.bumptech.glide.manager;

public class i_2 {
}
