// Stand-in for the in-app SDK's timestamp factory.
package cloud.mindbox.mobile_sdk.models;

public final class Q_2 {
    public static long toTimestamp(long millis) {
        return millis;
    }
}
