package app.imageheader;

import java.io.IOException;

/** The header ended before the bytes asked for. */
public class EndOfFileException extends IOException {
    public EndOfFileException() {
        super("Unexpectedly reached end of a file");
    }
}
