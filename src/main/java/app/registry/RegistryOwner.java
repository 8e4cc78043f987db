package app.registry;

/** Owns a registry of handlers by key. */
public interface RegistryOwner {
}
