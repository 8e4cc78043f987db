// Stand-in for the error reporter's obfuscated JSON object reader.
package io.sentry;

public class g0_2 {
    public Object b;
}
