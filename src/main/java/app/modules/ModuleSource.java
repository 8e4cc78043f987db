package app.modules;

import java.util.function.Supplier;

/** One of a module's parts (by kind) read from the module's provider. */
public class ModuleSource implements Supplier<Object> {
    public final Supplier<?> module;
    public final int kind;

    public ModuleSource(Supplier<?> module, int kind) {
        this.module = module;
        this.kind = kind;
    }

    @Override
    public Object get() {
        return java.util.Arrays.asList(kind, module.get());
    }
}
