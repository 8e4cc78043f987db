// Stand-in for Play services' obfuscated client: w() is its service.
package j4;

public interface c_2 {
    Object w();
}
