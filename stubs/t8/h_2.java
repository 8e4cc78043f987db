// Stand-in for the Kotlin runtime's obfuscated property reference.
package t8;

public class h_2 {
}
