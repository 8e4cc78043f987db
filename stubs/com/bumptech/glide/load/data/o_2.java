// Stand-in for the image library's obfuscated local-Uri fetcher.
package com.bumptech.glide.load.data;

public class o_2 implements e_2 {
    public final int kind;
    public final android.net.Uri uri;
    public final android.content.ContentResolver resolver;

    public o_2(int kind, android.net.Uri uri, android.content.ContentResolver resolver) {
        this.kind = kind;
        this.uri = uri;
        this.resolver = resolver;
    }

    @Override
    public Object source() {
        return uri;
    }
}
