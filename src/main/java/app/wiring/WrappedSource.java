/*
 * A Supplier that hands every get call straight to the inner supplier and returns its value
 * unchanged.
 */
package app.wiring;

import java.util.function.Supplier;

/** Hands on the inner source's value. */
public class WrappedSource implements Supplier<Object> {
    public final int kind;
    public final Supplier<?> inner;

    public WrappedSource(int kind, Supplier<?> inner) {
        this.kind = kind;
        this.inner = inner;
    }

    @Override
    public Object get() {
        return inner.get();
    }
}
