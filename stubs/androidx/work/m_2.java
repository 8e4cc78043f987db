// Stand-in for the work library's "retry" worker result (obfuscated ListenableWorker.Result.Retry).
package androidx.work;

public class m_2 {
}
