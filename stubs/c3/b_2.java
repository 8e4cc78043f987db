// Stand-in for the image library's obfuscated asset and resource model loader.
package c3;

public class b_2 extends s_2 {
    public final Object source;
    public final Object opener;

    public b_2(android.content.res.AssetManager assets, int kind, Object opener) {
        this.source = assets;
        this.opener = opener;
    }

    public b_2(android.content.res.Resources resources, Object uriLoader) {
        this.source = resources;
        this.opener = uriLoader;
    }
}
