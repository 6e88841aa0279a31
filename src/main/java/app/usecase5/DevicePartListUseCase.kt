/*
 * Converts each bike device part from the properties repository into a domain DevicePart, keeping
 * the repository's order.
 */
package app.usecase5

import com.brisavik.newbike.domain.model.DevicePart
import repository2.PropertiesService

class DevicePartListUseCase(
    private val propertiesRepository: PropertiesService,
) {
    suspend operator fun invoke(): List<DevicePart> {
        return propertiesRepository.getBikeDevicePart().map { it.toDevicePart() }
    }
}
