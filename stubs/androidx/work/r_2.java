// Stand-in for WorkManager's obfuscated helper r_2: k joins its parts into one string.
package androidx.work;

public final class r_2 {
    private r_2() {}

    public static String k(String a, String b, String c, String d, String e) {
        return a + b + c + d + e;
    }
}
