/*
 * Builds a ParkingZoneState for the device's current position by converting the current location,
 * resolving it to a region and asking the properties service whether that region has parking-zone
 * service and a running promotion; every call is suspending and runs in sequence.
 */
package app.usecase5

import com.brisavik.newbike.domain.model.ParkingZoneState
import repository2.LocationService
import repository2.PropertiesService
import repository2.RegionService

class ParkingZoneStateProvider(
    private val regionRepository: RegionService,
    private val propertiesRepository: PropertiesService,
    private val locationRepository: LocationService
) {
    suspend operator fun invoke(): ParkingZoneState {

        val location = locationRepository.getCurrentLocation()
            .toLocation()

        // The region is resolved once and shared by both property checks below.
        val region = regionRepository.getRegionPoint(location = location)
        val isServiceRegion = propertiesRepository.isParkingZoneServiceRegion(regionId = region)
        val isDuringPromotion =
            propertiesRepository.isDuringParkingZonePromotion(region)

        return ParkingZoneState(
            isInPromotion = isDuringPromotion,
            isServiceRegion = isServiceRegion
        )
    }
}
