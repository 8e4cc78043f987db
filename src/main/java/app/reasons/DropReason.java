package app.reasons;

/** Why stored events were dropped. */
public enum DropReason {
    INVALID_PAYLOD
}
