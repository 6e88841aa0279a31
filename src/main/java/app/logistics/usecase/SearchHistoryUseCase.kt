/*
 * Looks up stored place-search entries for a coordinate under the "LOGISTICS" key and converts
 * them into a logistics search history, with poiName passed as the forced display name.
 */
package app.logistics.usecase

import app.place.search.PlaceSearchService
import com.kakao.logistics.domain.model.searchhistory.LogisticsSearchHistory
import com.kakao.logistics.domain.model.searchhistory.toLogisticsSearchHistory
import com.kakao.t.library.core.model.Location

class SearchHistoryUseCase(private val searchRepository: PlaceSearchService) {
    suspend operator fun invoke(
        lat: Double,
        lng: Double,
        poiName: String?
    ): LogisticsSearchHistory {
        val location = Location(lat, lng)

        val list = searchRepository.getByLocation(
            "LOGISTICS",
            location,
        )
        // The !! throws NullPointerException when the service returns null, so callers must be
        // ready to handle that exception.
        return list!!.toLogisticsSearchHistory(forceDisplayName = poiName)
    }
}
