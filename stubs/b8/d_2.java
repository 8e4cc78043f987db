// Stand-in for the Kotlin runtime's obfuscated read-only list base d_2 (the project's
// AbstractReadOnlyList): size is d().
package b8;

public abstract class d_2 extends app.collections.AbstractReadOnlyList {
    public abstract int d();

    @Override
    public final int getSize() {
        return d();
    }
}
