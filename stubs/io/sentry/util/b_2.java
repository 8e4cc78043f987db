// Stand-in for the error reporter's obfuscated lazy supplier.
package io.sentry.util;

public interface b_2 {
    Object a();
}
