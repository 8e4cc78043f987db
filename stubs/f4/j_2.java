// Stand-in for Play services' obfuscated connection-failed listener interface (passed, no members called).
package f4;

public interface j_2 {
}
