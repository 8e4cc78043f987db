package app.util;

public final class ExceptionMapper {
    /** A failed result, holding its exception. */
    public static final class Failure {
        public final Throwable exception;

        Failure(Throwable exception) {
            this.exception = exception;
        }
    }

    private ExceptionMapper() {
    }

    /** The exception as a failed result. */
    public static Failure map(Throwable exception) {
        return new Failure(exception);
    }
}
