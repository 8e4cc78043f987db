// Stand-in for the error reporter's obfuscated outbox sender factory; F checks the outbox directory.
package io.sentry;

public interface L0_2 {
    K0_2 D(A_2 hub, SentryOptions options);

    static boolean F(String path, ILogger logger) {
        java.io.File dir = new java.io.File(path);
        if (dir.isDirectory() || dir.mkdirs()) return true;
        logger.log(SentryLevel.ERROR, "Outbox dir is not usable: %s", path);
        return false;
    }
}
