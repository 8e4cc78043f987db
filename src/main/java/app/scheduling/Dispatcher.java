package app.scheduling;

/** Runs work for the handler it is given to. */
public interface Dispatcher {
    void dispatch(Runnable work);
}
