package chrono;

/** A calendar system, such as ISO. */
public interface CalendarSystem {
    String getId();
}
