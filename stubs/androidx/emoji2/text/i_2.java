// Stand-in for the emoji library's metadata loader: loads and reports to the callback.
package androidx.emoji2.text;

public interface i_2 {
    void a(k callback);
}
