// Stand-in for the error reporter's obfuscated outbox directory observer.
package io.sentry;

public class K0_2 {
    public final String path;
    public final x0_2 sender;
    public final java.io.File file;

    public K0_2(ILogger logger, String path, x0_2 sender, java.io.File file) {
        this.path = path;
        this.sender = sender;
        this.file = file;
    }
}
