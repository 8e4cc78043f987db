package app.scope;

/** The scope an in-app message's work runs in. */
public class InAppScope {
    public boolean cancelled;
}
