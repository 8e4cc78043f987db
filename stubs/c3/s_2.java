// Stand-in for the image library's obfuscated model loader.
package c3;

public class s_2 {
}
