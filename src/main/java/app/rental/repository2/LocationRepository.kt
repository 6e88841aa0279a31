/*
 * Declares suspending location lookups for the current position, for location info and address
 * search at a coordinate, and for quick pickup locations.
 */
package app.rental.repository2

import com.kakao.rentcar.rental.domain.entity.LocationInfo
import com.kakao.rentcar.rental.domain.entity.QuickPickupLocations
import com.kakao.t.library.core.model.Location
import com.kakao.t.library.core.model.SearchResult

interface LocationRepository {
    suspend fun getCurrentLocation(): Location

    suspend fun getLocation(
        lat: Double,
        lng: Double,
        pickupDateTime: String?,
    ): LocationInfo

    suspend fun getAddressSearchResult(
        lat: Double,
        lng: Double,
    ): SearchResult

    suspend fun getQuickPickupLocations(): QuickPickupLocations
}
