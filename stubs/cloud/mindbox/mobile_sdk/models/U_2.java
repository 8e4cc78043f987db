// Stand-in for the in-app SDK's time-zone event model.
package cloud.mindbox.mobile_sdk.models;

public final class U_2 {
    public final String timeZone;
    public final String endpointId;
    public final String a;
    public final String b;
    public final int flags;

    public U_2(String timeZone, String endpointId, String a, String b, int flags) {
        this.timeZone = timeZone;
        this.endpointId = endpointId;
        this.a = a;
        this.b = b;
        this.flags = flags;
    }
}
