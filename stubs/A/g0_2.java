// Stand-in for Compose runtime's obfuscated observer callback.
package A;

public class g0_2 {
    public final int kind;
    public final Object owner;

    public g0_2(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }
}
