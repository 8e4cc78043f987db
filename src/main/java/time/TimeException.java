package time;

/** A date-time could not be read, converted or formatted. */
public class TimeException extends RuntimeException {
    public TimeException(String message) {
        super(message);
    }
}
