// Stand-in for appcompat's obfuscated cascading-menu entry.
package m;

public class e_2 {
    public l_2 b;
}
