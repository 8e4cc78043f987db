package app.loading;

/** A module whose components a handler wires up. */
public class ComponentModule {
}
