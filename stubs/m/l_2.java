// Stand-in for appcompat's obfuscated menu builder; k() is the root menu.
package m;

public abstract class l_2 implements android.view.Menu {
    public l_2 k() {
        return this;
    }
}
