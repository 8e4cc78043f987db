// Stand-in for appcompat's obfuscated panel feature state.
package j;

public class x_2 {
    public int a;
    public m.l_2 h;
}
