// Stand-in for the error reporter's log level.
package io.sentry;

public enum h1_2 {
    DEBUG, INFO, WARNING, ERROR
}
