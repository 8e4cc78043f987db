// Stand-in for the error reporter's replay type.
package io.sentry;

public enum y1_2 {
    SESSION, BUFFER
}
