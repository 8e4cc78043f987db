/*
 * Wraps a java.time.LocalDate built from an epoch day. from reads EPOCH_DAY off any Temporal, and
 * getLong answers the four date fields from the wrapped date, throwing TimeException for any other
 * field.
 */
package time;

import base.TemporalObject;
import temporal.DateTimeField;
import temporal.Temporal;
import temporal.TemporalField;

/** An ISO date held as its epoch day; its fields are the date fields. */
public final class CalendarDate implements TemporalObject {
    public final java.time.LocalDate date;

    private CalendarDate(long epochDay) {
        // ofEpochDay throws DateTimeException when the day falls outside LocalDate's year range.
        date = java.time.LocalDate.ofEpochDay(epochDay);
    }

    public static CalendarDate from(Temporal temporal) {
        return new CalendarDate(temporal.getLong(DateTimeField.EPOCH_DAY));
    }

    @Override
    public boolean isSupported(TemporalField field) {
        // True for exactly the four date-based fields that getLong answers; the time fields give
        // false.
        return field instanceof DateTimeField && field.isDateBased();
    }

    @Override
    public long getLong(TemporalField field) {
        if (field == DateTimeField.EPOCH_DAY) return date.toEpochDay();
        if (field == DateTimeField.DAY_OF_MONTH) return date.getDayOfMonth();
        if (field == DateTimeField.MONTH_OF_YEAR) return date.getMonthValue();
        if (field == DateTimeField.YEAR) return date.getYear();
        // Reached for the time fields, which isSupported already reports as unsupported.
        throw new TimeException("Unsupported field: " + field);
    }

    @Override
    public String toString() {
        return date.toString();
    }
}
