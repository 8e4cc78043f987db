package time;

/** A time-zone, by its id. */
public final class TimeZone {
    public final String id;

    public TimeZone(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return id;
    }
}
