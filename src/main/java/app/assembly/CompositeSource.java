package app.assembly;

import java.util.Arrays;
import java.util.function.Supplier;

/** Combines two sources' values with the module's. */
public class CompositeSource implements Supplier<Object> {
    public final Supplier<?> first, second, module;
    public final int kind;

    public CompositeSource(Supplier<?> first, Supplier<?> second, Supplier<?> module, int kind) {
        this.first = first;
        this.second = second;
        this.module = module;
        this.kind = kind;
    }

    @Override
    public Object get() {
        return Arrays.asList(first.get(), second.get(), module.get());
    }
}
