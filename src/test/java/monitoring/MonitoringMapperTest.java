/*
 * Checks that MonitoringMapper.toModel copies a stored monitoring row's two strings into a
 * MonitoringEvent, turning a null first value into an empty string.
 */
package monitoring;

import static org.junit.Assert.assertEquals;

import cloud.mindbox.mobile_sdk.monitoring.data.room.entities.MonitoringEntity;
import model.MonitoringEvent;

import org.junit.Test;

public class MonitoringMapperTest {
    @Test
    public void mapsStoredRowToEvent() {
        assertEquals(new MonitoringEvent("logs", "{\"a\":1}"), MonitoringMapper.toModel(new MonitoringEntity("logs", "{\"a\":1}")));
        assertEquals(new MonitoringEvent("", "x"), MonitoringMapper.toModel(new MonitoringEntity(null, "x")));
    }
}
