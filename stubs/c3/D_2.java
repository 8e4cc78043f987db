// Stand-in for the image library's obfuscated Uri model loader.
package c3;

public class D_2 extends s_2 {
    public final Object factory;

    public D_2(Object factory) {
        this.factory = factory;
    }
}
