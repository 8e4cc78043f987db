// Stand-in for Dagger's obfuscated provider of a module value.
package x5;

public interface b_2 {
    Object a();
}
