/*
 * Fetches fare information for a device by its code and brand code, then converts it into fare
 * messages.
 */
package app.usecase5

import com.brisavik.newbike.domain.model.Device
import com.brisavik.newbike.domain.model.FareMessage
import repository2.BikeInfoService

class FareMessagesUseCase(
    private val deviceRepository: BikeInfoService
) {
    suspend operator fun invoke(device: Device): List<FareMessage> =
        deviceRepository.getDeviceFareInformation(device.code, device.brand.code).toFareMessages()
}
