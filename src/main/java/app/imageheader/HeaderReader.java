package app.imageheader;

import java.io.IOException;

/** Reads an image header byte by byte. */
public interface HeaderReader {
    int readUnsignedShort() throws IOException;

    short readByte() throws IOException;

    long skip(long count) throws IOException;

    int readFully(int length, byte[] buffer) throws IOException;
}
