// Stand-in for appcompat's obfuscated menu presenter callback.
package m;

public interface w {
    void a(l_2 menu, boolean allMenusAreClosing);

    boolean k(l_2 menu);
}
