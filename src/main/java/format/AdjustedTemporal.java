package format;

import base.TemporalObject;
import chrono.CalendarSystem;
import temporal.TemporalField;
import temporal.TemporalQueries;
import temporal.TemporalQuery;
import time.CalendarDate;
import time.TimeZone;

/**
 * A temporal seen through an override calendar: date fields come from the converted date when
 * there is one, the rest from the temporal; the calendar and zone queries answer the overrides.
 */
public class AdjustedTemporal implements TemporalObject {
    private final CalendarDate date;
    private final TemporalObject temporal;
    private final CalendarSystem calendar;
    private final TimeZone zone;

    public AdjustedTemporal(CalendarDate date, TemporalObject temporal, CalendarSystem calendar, TimeZone zone) {
        this.date = date;
        this.temporal = temporal;
        this.calendar = calendar;
        this.zone = zone;
    }

    @Override
    public boolean isSupported(TemporalField field) {
        return date != null && field.isDateBased() ? date.isSupported(field) : temporal.isSupported(field);
    }

    @Override
    public long getLong(TemporalField field) {
        return date != null && field.isDateBased() ? date.getLong(field) : temporal.getLong(field);
    }

    @Override
    public Object query(TemporalQuery query) {
        if (query == TemporalQueries.CHRONOLOGY) return calendar;
        if (query == TemporalQueries.ZONE) return zone;
        return temporal.query(query);
    }

    @Override
    public String toString() {
        return temporal + (calendar != null ? " with calendar " + calendar : "");
    }
}
