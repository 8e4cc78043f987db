package app.errors;

import java.util.Iterator;

public final class ErrorLogger {
    private ErrorLogger() {
    }

    /** The error for an element found where none was expected. */
    public static IllegalStateException unexpectedElement(Iterator<?> iterator) {
        return new IllegalStateException("Unexpected element: " + iterator.next());
    }
}
