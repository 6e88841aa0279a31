/*
 * Builds the map markers (bike devices, clusters and parking zones) for a rectangular viewport,
 * limited to the "KAKAO" partner. It reads that partner's device models and brand from the
 * properties service, then fetches bikes inside the box for those device types. When the
 * corner-to-corner distance exceeds 1000 meters, the result is clustered around the box center.
 * Each device and cluster is then mapped with pin images and display names looked up by device
 * type.
 */
package app.usecase5

import com.brisavik.newbike.domain.model.Device
import com.brisavik.newbike.domain.model.Location
import com.brisavik.newbike.domain.model.LocationMarkers
import com.brisavik.newbike.domain.model.PinImage
import repository2.BikeInfoService
import repository2.PropertiesService

class LocationMarkersUseCase(
    private val deviceRepository: BikeInfoService,
    private val propertiesRepository: PropertiesService
) {

    private suspend fun findDeviceTypeName(deviceType: String): String {
        // Falls back to an empty string when no device type matches.
        return propertiesRepository.getDeviceTypes().firstOrNull { it.type == deviceType }?.display_name ?: ""
    }

    /**
     * Returns null when no "KAKAO" pin set exists for the type, leaving image URLs null or empty
     * below.
     */
    private suspend fun findPinImage(deviceType: String): PinImage? = propertiesRepository.getPinImageUrls().firstOrNull { it.partner == "KAKAO" && it.deviceType == deviceType
    }

    suspend operator fun invoke(topLeft: Location, bottomRight: Location): LocationMarkers {
        // Null when there is no KAKAO partner, so getBikes then receives an empty type list.
        val deviceTypes = propertiesRepository.getPartnersProperties().firstOrNull { it.name == "KAKAO" }
            ?.device_models?.map { it.device_type }

        val brands = propertiesRepository.getPartnersProperties().filter { it.name == "KAKAO" }
            .map { brand ->
                brand.toBrand(propertiesRepository.getBrandImageUrls()[brand.name])
            }
        // Throws NoSuchElementException if no partner is named "KAKAO".
        val brand = brands.first()

        // Types are comma-joined, for example ["EB", "KB"] becomes "EB,KB".
        val devices = deviceRepository.getBikes(
            topLeft,
            bottomRight,
            deviceTypes?.joinToString(",") ?: "",
            true
        )
        // Large visible areas are shown as clusters around the center
        val bikes = if (topLeft.getDistanceMeter(bottomRight) > 1000) {
            devices.clusterDevices(
                getCenterLocation(topLeft, bottomRight)
            )
        } else {
            devices
        }

        // Every device triggers fresh property lookups, two for pin images and one for the display
        // name.
        return LocationMarkers(
            devices = bikes.devices?.map { it.toBikeDevice(
                findPinImage(it.device_type)?.get(it.active_pin_img),
                brand = brand,
                displayName = findDeviceTypeName(it.device_type),
                pinImageUrl = findPinImage(it.device_type)?.get(it.pin_img)
            )} ?: listOf(),
            clusters = bikes.clusters?.map {
                // A cluster without a type uses the "EB" pin images, and its type maps
                // case-insensitively to Device.Type, or null when no name matches.
                it.toCluster(
                    findPinImage(it.device_type ?: "EB")?.clusteringUrl ?: "",
                    it.device_type?.let { type ->
                        Device.Type.values().firstOrNull { value -> value.name.equals(type, ignoreCase = true) }
                    }
                )
            } ?: listOf(),
            parkingZones = bikes.parking_zones?.map { it.toParkingZone() } ?: listOf()
        )
    }
}
