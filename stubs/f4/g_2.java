// Stand-in for Play services' obfuscated API settings (passed, no members called).
package f4;

public class g_2 {
}
