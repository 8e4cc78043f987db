// Stand-in for the Kotlin runtime's obfuscated no-argument function type.
package n8;

public interface a_2<R> extends kotlin.jvm.functions.Function0<R> {
}
