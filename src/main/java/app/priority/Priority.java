package app.priority;

/** Delivery priority of a transport's events. */
public enum Priority {
    DEFAULT, VERY_LOW, HIGHEST
}
