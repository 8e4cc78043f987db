package app.sync;

/** Work run inside a transaction or lock; gives its result. */
public interface CriticalSection {
    Object execute();
}
