// Stand-in for the image library's obfuscated content-stream fetcher.
package com.bumptech.glide.load.data;

public class a_2 implements e_2 {
    public final android.content.ContentResolver resolver;
    public final android.net.Uri uri;
    public final int kind;

    public a_2(android.content.ContentResolver resolver, android.net.Uri uri, int kind) {
        this.resolver = resolver;
        this.uri = uri;
        this.kind = kind;
    }

    @Override
    public Object source() {
        return uri;
    }
}
