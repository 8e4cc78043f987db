// Stand-in for the Kotlin runtime's obfuscated two-argument function.
package n8;

public interface e_2 {
    Object invoke(Object a, Object b);
}
