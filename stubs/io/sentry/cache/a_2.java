// Stand-in for the error reporter's obfuscated cache-dir helper.
package io.sentry.cache;

public final class a_2 {
    public static String b(io.sentry.x1_2 options, String name) {
        return options.cacheDirPath == null ? null : options.cacheDirPath + java.io.File.separator + name;
    }
}
