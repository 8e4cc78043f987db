// Stand-in for the profile installer's obfuscated diagnostics callback.
package n1;

public interface b_2 {
    void b(int code, java.io.Serializable data);

    void l();
}
