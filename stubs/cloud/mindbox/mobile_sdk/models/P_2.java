// Stand-in for the in-app SDK's timestamp arithmetic.
package cloud.mindbox.mobile_sdk.models;

public final class P_2 {
    public static long minus_8fdhAfE(long a, long b) {
        return a - b;
    }
}
