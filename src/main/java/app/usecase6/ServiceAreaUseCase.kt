/*
 * Builds a Location2 for the device's current position once the region has confirmed it serves
 * that spot. It gets the zone type and availability from the roaming repository. It then
 * reverse-geocodes the coordinates within the first service region's country and marks the first
 * result as the current position.
 */
package app.usecase6

import booking.session.BookingSessionState
import app.galnemex.push.LocationSearchRepository
import app.galnemex.push.RoamingRepository
import app.booking.model2.LocationState
import app.location5.LocationFlowSource
import app.model3.Location2
import com.kakao.galnemex.presentation.map.NotAvailableServiceAreaException
import kotlinx.coroutines.rx2.awaitSingleOrNull

class ServiceAreaUseCase(
    private val locationProvider: LocationFlowSource,
    private val locationRepository: LocationSearchRepository,
    private val roamingRemoteRepository: RoamingRepository,
    private val roamingLocalRepository: BookingSessionState,
) {
    suspend operator fun invoke(bottomSheet: LocationState): Location2 {
        // Each missing input below throws IllegalStateException with no message.
        val searchTarget = bottomSheet.searchTarget ?: throw IllegalStateException()
        val initialData = roamingLocalRepository.getSavedInstanceData() ?: throw IllegalStateException()
        val regionCode = initialData.regionSrl
        val countryCode = initialData.serviceRegions.firstOrNull()?.countryCode ?: throw IllegalStateException()
        // Falls back to a fresh location when none is cached. Errors complete empty, so they also
        // end in IllegalStateException.
        val myLastLocation = locationProvider.lastLocation
            .switchIfEmpty(locationProvider.location.toMaybe())
            .onErrorComplete()
            .awaitSingleOrNull() ?: throw IllegalStateException()
        val (latitude, longitude) = myLastLocation

        val zoneType = roamingRemoteRepository.getZoneType(regionCode, latitude, longitude)
        val serviceAvailabilityModel = roamingRemoteRepository.getServiceAvailability(regionCode, latitude, longitude)
        // This check runs before geocoding, so an unavailable area never reaches the location
        // lookup, although the zone type has already been fetched.
        if (!serviceAvailabilityModel.available) {
            throw NotAvailableServiceAreaException(bottomSheet)
        }
        val locations = locationRepository.getGoogleLocation(
            latitude = latitude,
            longitude = longitude,
            region = countryCode
        )

        // first() throws NoSuchElementException if geocoding returns no locations.
        return locations.first().copy(
            zoneType = zoneType,
            searchTarget = searchTarget,
            isCurrentPosition = true
        )
    }
}
