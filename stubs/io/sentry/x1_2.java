// Stand-in for the error reporter's options.
package io.sentry;

public class x1_2 {
    private final ILogger logger = new ILogger();
    public String release;
    public String environment;
    public Dsn dsn = new Dsn();

    public ILogger getLogger() {
        return logger;
    }

    public Dsn retrieveParsedDsn() {
        return dsn;
    }

    public String getRelease() {
        return release;
    }

    public String getEnvironment() {
        return environment;
    }

    public static class Dsn {
        /** The public key. */
        public String b;
    }
}
