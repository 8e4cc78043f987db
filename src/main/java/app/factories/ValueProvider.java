package app.factories;

import java.util.function.Supplier;

/** Supplies the value it was made with (kind 24: a component module). */
public class ValueProvider implements Supplier<Object> {
    public final int kind;
    public final Object value;

    public ValueProvider(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public Object get() {
        return value;
    }
}
