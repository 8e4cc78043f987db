// Stand-in for Play services' obfuscated API descriptor (passed, no members called).
package f4;

public class e_2 {
}
