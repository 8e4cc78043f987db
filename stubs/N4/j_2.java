// Stand-in for Play services' obfuscated task completion sink.
package N4;

public interface j_2 {
    void b(Object result);
}
