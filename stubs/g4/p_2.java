// Stand-in for Play services' obfuscated connection callbacks.
package g4;

public interface p_2 {
    void q(int cause);

    void r(android.os.Bundle hint);
}
