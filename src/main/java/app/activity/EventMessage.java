package app.activity;

/** A listener an {@link ActivityHost} takes; no member of it is called. */
public interface EventMessage {
}
