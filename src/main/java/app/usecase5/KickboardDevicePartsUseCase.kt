/*
 * Loads kickboard device parts from the properties service and converts each entry to a device
 * part model.
 */
package app.usecase5

import repository2.PropertiesService

class KickboardDevicePartsUseCase(private val propertiesRepository: PropertiesService) {

    suspend operator fun invoke() = propertiesRepository.getKickboardDeviceParts()
        .map { it.toDevicePart() }
}
