package electro.api2

import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import app.poi2.LocationSearch
import app.poi2.PoiDetailResp
import app.poi2.PoiResp
import app.poi2.RecentSearchDestination

interface PoiSearchService {
    suspend fun saveRecentSearchDestination(station: RecentSearchDestination)
    /**
     * Destination ids are Strings, unlike the Int ids used for recent electro stations.
     */
    suspend fun deleteRecentSearchDestinationByIds(ids: List<String>)
    suspend fun getRecentSearchDestinations(): List<RecentSearchDestination>
    /**
     * This is the only member that is not suspend. It returns a Flow right away, and x and y are Int,
     * while getLocationSearch takes Double lat/lng.
     */
    fun getPoiSearchStream(keyword: String, x: Int, y: Int): Flow<PagingData<PoiResp>>
    suspend fun getPoiSearchSuggests(keyword: String): List<String>
    suspend fun getPoiDetail(poiIds: List<String>): PoiDetailResp
    suspend fun getLocationSearch(lat: Double, lng: Double): LocationSearch
}
