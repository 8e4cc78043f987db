// Stand-in for the fragment library's obfuscated launched-intent record (who and request code).
package androidx.fragment.app;

public class M_2 {
    public final String a;
    public final int b;

    public M_2(String a, int b) {
        this.a = a;
        this.b = b;
    }
}
