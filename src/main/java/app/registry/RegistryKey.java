package app.registry;

/** A key in an owner's registry. */
public class RegistryKey {
    public final String name;

    public RegistryKey(String name) {
        this.name = name;
    }
}
