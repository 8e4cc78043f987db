// Stand-in for the error reporter's options.
package io.sentry;

public class x1_2 {
    private final ILogger logger = new ILogger();
    public String release;
    public String environment;
    public Dsn dsn = new Dsn();
    public String cacheDirPath;
    public int maxBreadcrumbs = 100;
    public Object serializer;
    public MainThreadChecker mainThreadChecker = new MainThreadChecker();
    public final java.util.List<ScopeObserver> scopeObservers = new java.util.concurrent.CopyOnWriteArrayList<>();

    public ILogger getLogger() {
        return logger;
    }

    /**
     * Returns this object unparsed, where Sentry's options parse the DSN string here and throw on
     * an invalid one.
     */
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

    public interface ScopeObserver {
        void c(K1_2 spanContext, H0 scope);
    }

    public static class MainThreadChecker {
        public boolean a() {
            return android.os.Looper.getMainLooper().isCurrentThread();
        }
    }
}
