// Stand-in for Play services' obfuscated client settings (passed to the client base, no members called).
package A6;

public class g_2 {
}
