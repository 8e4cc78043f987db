// Stand-in for an obfuscated module wrapper.
package s5;

public class g_2 {
    public final j_2 value;

    public g_2(j_2 value) {
        this.value = value;
    }
}
