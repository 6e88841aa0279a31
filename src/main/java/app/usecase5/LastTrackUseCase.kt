/*
 * Builds a device's last track. It fetches the track points by device id and brand code, looks up
 * a pin image URL for the device, and stores that URL on a copy of the device. Tracks that fail
 * validation are thrown as an error instead of returned.
 */
package app.usecase5

import com.brisavik.newbike.domain.model.Device
import com.brisavik.newbike.domain.model.LastTrack
import com.brisavik.newbike.vertical.BikeException
import repository2.BikeInfoService
import repository2.PropertiesService

class LastTrackUseCase(
    private val deviceRepository: BikeInfoService,
    private val propertiesRepository: PropertiesService,
) {
    suspend operator fun invoke(device: Device): LastTrack {
        val lastTrackVO = deviceRepository.getLastTrack(device.id, device.brand.code)
        val markerImageUrl = findPinImageUrl(device)
        // Each subtype is copied on its own branch; when no pin entry matches, the copy's
        // pinImageUrl becomes null.
        val copiedDevice = when (device) {
            is Device.Bike -> device.copy(pinImageUrl = markerImageUrl)
            is Device.Kickboard -> device.copy(pinImageUrl = markerImageUrl)
        }
        val lastTrack = LastTrack(copiedDevice, lastTrackVO.data.map { it.toLocation() })
        return if (lastTrack.isValidTrack()) lastTrack else throw BikeException.InvalidTrackException(device)
    }

    private suspend fun findPinImageUrl(device: Device): String? {
        return propertiesRepository.getPinImageUrls().find {
            it.partner == device.brand.code && it.deviceType == device.deviceType.name
        }?.let {
            // BB devices take the default pin URI; all other types take pin100Url.
            if (device.deviceType == Device.Type.BB) it.defaultPinUri else it.pin100Url
        }
    }
}
