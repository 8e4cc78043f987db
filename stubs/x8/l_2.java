// Stand-in for kotlinx.coroutines' obfuscated cancellable continuation.
package x8;

public interface l_2 {
    void resumeWith(Object result);
}
