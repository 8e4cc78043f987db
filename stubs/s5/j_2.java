// Stand-in for an obfuscated module value.
package s5;

public class j_2 {
}
