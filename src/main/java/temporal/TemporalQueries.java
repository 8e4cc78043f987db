package temporal;

/** The standard queries; a temporal answers them by overriding query, else they give null. */
public final class TemporalQueries {
    public static final TemporalQuery CHRONOLOGY = temporal -> null;
    public static final TemporalQuery ZONE = temporal -> null;

    private TemporalQueries() {
    }
}
