// Stand-in for Compose UI's obfuscated layout node.
package Z;

public class v_2 {
}
