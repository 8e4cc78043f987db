package temporal;

/** A field of a date-time, such as the year or the hour. */
public interface TemporalField {
    boolean isDateBased();
}
