// Stand-in for Play services' obfuscated remote call.
package N4;

public interface c_2 {
    void accept(Object client, Object sink);
}
