// Stand-in for Play services' obfuscated connection callbacks interface (passed, no members called).
package f4;

public interface i_2 {
}
