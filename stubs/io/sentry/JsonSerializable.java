// Stand-in for the error reporter's self-serializing value.
package io.sentry;

public interface JsonSerializable {
    void serialize(w0_2 writer, ILogger logger);
}
