/*
 * Runs a place search for a keyword, weighted by the device's last known location when there is
 * one. It turns each result into a styled location that carries the keyword.
 */
package app.usecase6

import app.location5.LocationFlowSource
import app.booking.model2.StyledLocation
import app.model3.toStyledLocation
import app.place.search.PlaceSearchBase
import kotlinx.coroutines.rx2.awaitSingleOrNull

class LocationSearchUseCase(
    private val locationSearchRepository: PlaceSearchBase,
    private val locationProvider: LocationFlowSource,
) {
    suspend operator fun invoke(keyword: String, countryCode: String?): List<StyledLocation> {
        // An empty last location becomes null, and the search still runs without it.
        val myLastLocation = locationProvider.lastLocation.awaitSingleOrNull()
        val searchResult = locationSearchRepository.searchAll(
            productCode = "G_TRIP",
            input = keyword,
            location = myLastLocation,
            countryCode = countryCode
        )
        // Throws NullPointerException if the search returns null. Only the contents of the first
        // component are mapped.
        return searchResult!!.first
            .contents
            .map { place ->
                place.toStyledLocation(
                    keyword = keyword
                )
            }
    }
}
