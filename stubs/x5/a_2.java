// Stand-in for Dagger's obfuscated provider.
package x5;

public interface a_2 {
    Object a();
}
