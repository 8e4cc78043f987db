// Stand-in for the Kotlin runtime's obfuscated Result helpers: a wraps a failure, b rethrows one.
package D4;

public final class e0_2 {
    public static final class Failure {
        public final Throwable exception;

        Failure(Throwable exception) {
            this.exception = exception;
        }
    }

    public static Object a(Throwable exception) {
        return new Failure(exception);
    }

    public static void b(Object result) throws Throwable {
        if (result instanceof Failure) throw ((Failure) result).exception;
    }
}
