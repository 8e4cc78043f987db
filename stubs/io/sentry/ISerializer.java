// Stand-in for the error reporter's serializer: d writes an envelope to a stream.
package io.sentry;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class ISerializer {
    public void d(Object envelope, OutputStream stream) throws IOException {
        stream.write(String.valueOf(envelope).getBytes(StandardCharsets.UTF_8));
    }
}
