// Stand-in for appcompat's obfuscated menu item hover listener.
package n;

public interface F0_2 {
    void e(m.l_2 menu, m.n_2 item);

    void w(m.l_2 menu, m.n_2 item);
}
