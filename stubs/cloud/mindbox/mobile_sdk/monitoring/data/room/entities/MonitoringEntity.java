// Stand-in for the push SDK's stored monitoring row: b the event type, c its data.
package cloud.mindbox.mobile_sdk.monitoring.data.room.entities;

public class MonitoringEntity {
    public final String b;
    public final String c;

    public MonitoringEntity(String type, String data) {
        this.b = type;
        this.c = data;
    }
}
