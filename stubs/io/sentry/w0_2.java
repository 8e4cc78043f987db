// Stand-in for the error reporter's obfuscated object writer (name, begin/end object, values).
package io.sentry;

public interface w0_2 {
    w0_2 y();

    w0_2 p();

    w0_2 G(String name);

    w0_2 h(String value);

    w0_2 C(Boolean value);

    w0_2 n(boolean value);

    w0_2 d(long value);

    w0_2 g(double value);

    w0_2 t(Number value);

    w0_2 v();

    w0_2 B(ILogger logger, Object value);
}
