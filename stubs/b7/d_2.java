// Stand-in for appcompat's obfuscated menu item click wrapper.
package b7;

public class d_2 {
    public Object b;
}
