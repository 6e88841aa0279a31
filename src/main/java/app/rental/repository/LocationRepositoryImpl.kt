/*
 * Serves location lookups for the rental flow by delegating to three sources. Reverse address
 * search goes to the place search service, and the device position comes from the location flow
 * source. Rental-specific location info and quick pickup locations come from the rental API and
 * are converted into domain types.
 */
package app.rental.repository

import app.location5.LocationFlowSource
import app.place.search.PlaceSearchService
import app.rental.repository2.LocationRepository
import com.kakao.rentcar.rental.data.entity.toLocationInfo
import com.kakao.rentcar.rental.domain.entity.LocationInfo
import com.kakao.rentcar.rental.domain.entity.QuickPickupLocations
import com.kakao.t.library.core.model.Location
import com.kakao.t.library.core.model.SearchResult
import rental.data.api.RentalApi
import kotlinx.coroutines.rx2.await

class LocationRepositoryImpl(
    private val locationProvider: LocationFlowSource,
    private val searchRepository: PlaceSearchService,
    private val rentcarApi: RentalApi
) : LocationRepository {

    override suspend fun getAddressSearchResult(
        lat: Double,
        lng: Double
    ): SearchResult {
        // The "DEFAULT" argument is passed to the search service as it stands.
        return searchRepository.getByLocation("DEFAULT", Location(lat, lng))
    }

    override suspend fun getCurrentLocation(): Location {
        // Live updates are merged with the last known location, and the first value from either
        // one wins. firstOrError fails if both complete without emitting, and await raises that
        // error in the caller.
        return locationProvider.locationUpdates
            .mergeWith(locationProvider.lastLocation)
            .firstOrError()
            .await()!!
    }

    override suspend fun getLocation(lat: Double, lng: Double, pickupDateTime: String?): LocationInfo {
        return rentcarApi.getLocation(lat, lng, pickupDateTime).toLocationInfo()
    }

    override suspend fun getQuickPickupLocations(): QuickPickupLocations {
        return rentcarApi.getQuickPickupLocation().toQuickPickupLocations()
    }
}
