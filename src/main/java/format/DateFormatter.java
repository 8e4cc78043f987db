package format;

import java.util.Locale;

import chrono.IsoCalendarSystem;

/** A formatter's settings: the calendar it overrides with (or null), its locale and decimal style. */
public class DateFormatter {
    public final IsoCalendarSystem calendarSystem;
    public final Locale locale;
    public final Object decimalStyle;

    public DateFormatter(IsoCalendarSystem calendarSystem, Locale locale, Object decimalStyle) {
        this.calendarSystem = calendarSystem;
        this.locale = locale;
        this.decimalStyle = decimalStyle;
    }
}
