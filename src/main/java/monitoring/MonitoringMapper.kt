/*
 * Turns a stored monitoring entity into a MonitoringEvent: the entity's b goes through
 * ValueConverter to give the type, and c is passed on unchanged as the data.
 */
package monitoring

import model.MonitoringEvent
import cloud.mindbox.mobile_sdk.monitoring.data.room.entities.MonitoringEntity
import converter.ValueConverter

object MonitoringMapper {

    @JvmStatic
    fun toModel(monitoringEntity: MonitoringEntity) = MonitoringEvent(
        type = ValueConverter.convertFromInternalValue(monitoringEntity.b),
        data = monitoringEntity.c,
    )
}
