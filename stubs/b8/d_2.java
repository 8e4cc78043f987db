// Stand-in for the Kotlin runtime's obfuscated read-only list base d_2: size is d().
package b8;

import java.util.AbstractList;

public abstract class d_2 extends AbstractList<Object> {
    public abstract int d();

    @Override
    public final int size() {
        return d();
    }
}
