// Stand-in for the image library's obfuscated lifecycle holder, used as the occlusion handler.
package com.bumptech.glide.manager;

public class i_2 {
}
