package temporal;

/** Asks a temporal for one thing, such as its calendar or zone; null when it has none. */
public interface TemporalQuery {
    Object queryFrom(Temporal temporal);
}
