// Stand-in for the work library's obfuscated worker result Retry.
package androidx.work;

public class m_2 {
}
