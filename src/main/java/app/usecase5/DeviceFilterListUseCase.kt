/*
 * Fetches the device filter list from the properties service and returns it unchanged.
 */
package app.usecase5

import com.brisavik.newbike.domain.model.DeviceFilter
import repository2.PropertiesService

class DeviceFilterListUseCase(
    private val propertiesRepository: PropertiesService
) {
    suspend operator fun invoke(): List<DeviceFilter> = propertiesRepository.getDeviceFilterList()
}
