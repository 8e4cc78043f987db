// Stand-in for the image library's obfuscated local-Uri fetcher factory.
package c3;

public interface C_2 {
    com.bumptech.glide.load.data.e_2 u(android.net.Uri uri);
}
