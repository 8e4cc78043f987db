// Stand-in for Play services' obfuscated API options (passed, no members called).
package f4;

public interface b_2 {
}
