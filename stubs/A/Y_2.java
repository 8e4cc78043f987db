// Stand-in for Compose runtime's obfuscated structural-equality policy holder.
package A;

public final class Y_2 {
    public static final Object e = new Object();
}
