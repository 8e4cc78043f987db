// Stand-in for appcompat's obfuscated cascading menu popup: its handler and open entries.
package m;

public class f_2 {
    public android.os.Handler f;
    public java.util.List<Object> h = new java.util.ArrayList<>();
}
