// Stand-in for the activity library's obfuscated result callback.
package g;

public interface b_2 {
    void f(Object result);
}
