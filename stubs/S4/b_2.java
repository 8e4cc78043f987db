// Stand-in for appcompat's obfuscated toolbar item listener.
package S4;

public class b_2 {
    public Object b;
}
