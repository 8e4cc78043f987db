/*
 * A shared ISO calendar instance whose id, which is also its string form, is "ISO".
 */
package chrono;

/** The ISO-8601 calendar. */
public final class IsoCalendarSystem implements CalendarSystem {
    public static final IsoCalendarSystem INSTANCE = new IsoCalendarSystem();

    @Override
    public String getId() {
        return "ISO";
    }

    @Override
    public String toString() {
        return getId();
    }
}
