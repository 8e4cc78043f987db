// Stand-in for appcompat's obfuscated menu item implementation.
package m;

public class n_2 {
}
