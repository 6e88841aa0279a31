/*
 * Fetches recommended places near a location for the country of the first saved service region,
 * excludes the location's own place id, and maps the results to styled locations.
 */
package app.usecase6

import app.booking.model2.StyledLocation
import app.model3.Location2
import app.model3.toStyledLocation
import booking.session.BookingSessionState
import app.galnemex.push.RoamingRepository

class GetRoamingRecommendations(
    private val roamingRemoteRepository: RoamingRepository,
    private val roamingLocalRepository: BookingSessionState,
) {

    suspend operator fun invoke(location: Location2?): List<StyledLocation> {
        // A null location yields an empty list without reading the session or calling the remote
        // repository.
        if (location == null) {
            return emptyList()
        }

        // Throws when there is no saved data, no service region or no country code.
        val countryCode = roamingLocalRepository.getSavedInstanceData()
            ?.serviceRegions
            ?.firstOrNull()
            ?.countryCode
            ?: throw NullPointerException("country code is null")

        val barCode = location.placeId
        val lat = location.latitude
        val lng = location.longitude

        return roamingRemoteRepository.getRecommendation(
            countryCode = countryCode,
            latitude = lat,
            longitude = lng,
            excludePlaceIds = listOf(barCode),
        ).content.map { it.toStyledLocation() }
    }
}
