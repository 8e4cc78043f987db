// Stand-in for the image library's obfuscated asset fetcher opener.
package c3;

public interface a_2 {
    com.bumptech.glide.load.data.e_2 z(android.content.res.AssetManager manager, String path);
}
