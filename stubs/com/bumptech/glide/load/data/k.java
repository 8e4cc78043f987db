// Stand-in for the image library's obfuscated asset-path fetcher.
package com.bumptech.glide.load.data;

public class k implements e_2 {
    public final android.content.res.AssetManager assets;
    public final String path;
    public final int kind;

    public k(android.content.res.AssetManager assets, String path, int kind) {
        this.assets = assets;
        this.path = path;
        this.kind = kind;
    }

    @Override
    public Object source() {
        return path;
    }
}
