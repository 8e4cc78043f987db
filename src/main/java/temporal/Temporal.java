package temporal;

import time.TimeException;

/** A date-time read field by field. */
public interface Temporal {
    boolean isSupported(TemporalField field);

    /** The field's value; TimeException when the field is not supported. */
    long getLong(TemporalField field) throws TimeException;

    default Object query(TemporalQuery query) {
        return query.queryFrom(this);
    }
}
