// Stand-in for the error reporter's transaction.
package io.sentry;

public class Q_2 {
    private final String name;

    public Q_2(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
