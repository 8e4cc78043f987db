// Stand-in for the Kotlin runtime's obfuscated Unit holder.
package a8;

public final class n_2 {
    public static final kotlin.Unit a = kotlin.Unit.INSTANCE;
}
