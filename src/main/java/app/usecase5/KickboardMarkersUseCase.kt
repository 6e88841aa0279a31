/*
 * Builds the map markers for one partner inside a bounding box. It resolves the partner's brand,
 * fetches devices from the bike info service, and calls clusterDevices when the box is wide. It
 * then maps the devices and clusters to marker models, using pin images and device-type names from
 * the properties service. The third list of the result is always empty.
 */
package app.usecase5

import com.brisavik.newbike.domain.model.Location
import com.brisavik.newbike.domain.model.LocationMarkers
import com.brisavik.newbike.domain.model.PinImage
import repository2.BikeInfoService
import repository2.PropertiesService

class KickboardMarkersUseCase(
    private val deviceRepository: BikeInfoService,
    private val propertiesRepository: PropertiesService,
) {
    private suspend fun findDeviceTypeDisplayName(deviceType: String): String {
        // A device type with no matching entry, or a null display name, yields an empty string.
        return propertiesRepository.getDeviceTypes().find { it.type == deviceType }?.display_name.orEmpty()
    }

    private suspend fun findPinImage(partnerName: String): PinImage? {
        return propertiesRepository.getPinImageUrls().find { it.partner == partnerName }
    }

    suspend operator fun invoke(
        partnerName: String,
        topLeft: Location,
        bottomRight: Location
    ): LocationMarkers {
        val brandImageUrls = propertiesRepository.getBrandImageUrls()

        val brandImageUrl = brandImageUrls[partnerName]

        val partner =
            propertiesRepository.getPartnersProperties().firstOrNull { it.name == partnerName }
        // An unknown partner name fails with IllegalStateException before any device request is
        // made.
        val brand = partner?.toBrand(brandImageUrl)
            ?: error("지원하는 파트너사가 아닙니다")

        var devices =
            deviceRepository.getKickboards(partnerName, topLeft, bottomRight)

        // Wide map areas (over 1 km across) are shown as clusters instead of single devices
        val diagonalDistance = topLeft.getDistanceMeter(bottomRight)
        // For example, a diagonal of 1500 m takes the clustering branch, while exactly 1000 m
        // keeps individual devices.
        if (diagonalDistance > 1000) {
            val center = getCenterLocation(topLeft, bottomRight)
            devices = devices.clusterDevices(center)
        }

        val results = devices.devices?.map { kickboard ->
            val activePinImage = findPinImage(partnerName)?.get(kickboard.active_pin_img)
            val deviceType = findDeviceTypeDisplayName(kickboard.device_type)
            val pinImage = findPinImage(partnerName)?.get(kickboard.pin_img)

            kickboard.toKickboardDevice(
                activePinImage,
                brand = brand,
                displayName = deviceType,
                pinImageUrl = pinImage
            )
        }.orEmpty()

        val clusters = devices.clusters?.map {
            it.toCluster(
                partnerName = partnerName,
                pinImageUrl = findPinImage(partnerName)?.clusteringUrl.orEmpty()
            )
        }.orEmpty()

        return LocationMarkers(
            results,
            clusters,
            emptyList()
        )
    }
}
