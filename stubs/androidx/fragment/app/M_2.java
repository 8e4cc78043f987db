// Stand-in for the fragment library's obfuscated launched-intent record (who and request code).
package androidx.fragment.app;

public class M_2 {
    public final String a;
    public final int b;

    public M_2(String who, int requestCode) {
        this.a = who;
        this.b = requestCode;
    }
}
