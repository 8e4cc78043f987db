// Stand-in for appcompat's obfuscated menu builder callback.
package m;

public interface j_2 {
    boolean s(l_2 menu, android.view.MenuItem item);

    void i(l_2 menu);
}
