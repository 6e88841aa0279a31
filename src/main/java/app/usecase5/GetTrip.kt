/*
 * Posts the current location and a departed flag to the trip service, then enriches the returned
 * trip with property lookups for display name, pause support, battery image and brand. The update
 * must come first, since every later lookup reads fields of the updated trip.
 */
package app.usecase5

import com.brisavik.newbike.data.model.TripLocationDTO
import com.brisavik.newbike.domain.model.Brand
import com.brisavik.newbike.domain.model.Trip
import trip.state.ArrivalState
import repository2.LocationService
import repository2.PropertiesService
import repository2.SmartLockService
import repository2.TripService

class GetTrip(
    private val tripRepository: TripService,
    private val propertiesRepository: PropertiesService,
    private val locationRepository: LocationService,
    private val smartLockRepository: SmartLockService
) {

    suspend operator fun invoke(tripId: String): Trip {
        val location = locationRepository.getCurrentLocation()

        // True only when the latest Bluetooth state is exactly ArrivalState.Departed; any other
        // state sends false.
        val isDeparted =
            smartLockRepository.latestBluetoothConnectionState == ArrivalState.Departed
        val tripLocationDTO = TripLocationDTO(location.lat, location.lng, isDeparted)

        val repositoryTrip = tripRepository.updateTripLocation(tripLocationDTO, tripId)

        val deviceTypeNameMapRepository = propertiesRepository.getDeviceTypes()
        // An unknown device type falls back to an empty display name instead of failing.
        val deviceType = deviceTypeNameMapRepository.firstOrNull { deviceTypeNameRepository ->
            deviceTypeNameRepository.type == repositoryTrip.device.device_type
        }?.display_name ?: ""

        val isPausable =
            propertiesRepository.isSupportPause(repositoryTrip.partner, repositoryTrip.device)

        val battery = propertiesRepository.getBatteryUrl(repositoryTrip.device.battery)

        val brand = findBrand(repositoryTrip.partner)

        return repositoryTrip.toTrip(
            batteryImageUrl = battery,
            brand = brand,
            displayName = deviceType,
            isSupportPause = isPausable
        )
    }

    /**
     * Matches the partner by exact name, so a null name matches only a property whose name is
     * null. No match throws IllegalStateException and fails the whole invoke. The image URL is
     * null when the map has no entry for the partner.
     */
    private suspend fun findBrand(name: String?): Brand {
        return propertiesRepository.getPartnersProperties().firstOrNull { partnerPropertyRepository ->
            partnerPropertyRepository.name == name
        }?.let { partnerPropertyRepository ->
            partnerPropertyRepository.toBrand(
                imageUrl = propertiesRepository.getBrandImageUrls()[partnerPropertyRepository.name]
            )
        } ?: error("파트너사를 조회할 수 없습니다.")
    }
}
