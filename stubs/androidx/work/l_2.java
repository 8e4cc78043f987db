// Stand-in for the work library's obfuscated worker result Failure.
package androidx.work;

public class l_2 {
}
