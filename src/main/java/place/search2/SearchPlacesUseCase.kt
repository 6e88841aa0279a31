/*
 * Searches places for a query near the device's last known location and turns each result into a
 * Place2; invoke awaits the location, calls searchAll, then maps contents.
 */
package place.search2

import app.location5.LocationFlowSource
import app.model.Place2
import app.model.PlaceType
import app.model.Point2
import app.place.search.PlaceSearchBase
import com.kakao.t.library.core.model.SearchResult
import kotlinx.coroutines.rx2.awaitSingleOrNull

class SearchPlacesUseCase(
    private val locationSearchRepository: PlaceSearchBase,
    private val locationProvider: LocationFlowSource
) {
    private fun toPlaceItem(place: SearchResult.Place): Place2 {
        // Name, address and id are copied; the type and source are fixed for every result.
        return Place2(
            name = place.name,
            address = place.address,
            point = Point2(place.location.lat, place.location.lng),
            placeId = place.id,
            placeType = PlaceType.GOOGLE,
            source = Place2.PlaceSource.SEARCH
        )
    }

    suspend operator fun invoke(query: String): List<Place2> {
        // An empty location source yields null, which is passed to searchAll unchanged.
        val location = locationProvider.lastLocation.awaitSingleOrNull()
        // Only the pair's first element is used; no result gives an empty list.
        return locationSearchRepository.searchAll("SPLYT", query, location)?.first?.contents?.map { toPlaceItem(it) }.orEmpty()
    }
}
