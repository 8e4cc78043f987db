// Stand-in for Play services' obfuscated client holder: d is its connection.
package g4;

public class F_2 {
    public Connection d;

    public interface Connection {
        boolean c();
    }
}
