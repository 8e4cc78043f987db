// Stand-in for the fragment library's obfuscated fragment manager implementation.
package androidx.fragment.app;

public class S_2 extends Q_2 {
}
