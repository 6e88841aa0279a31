/*
 * Wraps a RecentSearchDestinationRepository and hands it the listing, saving and id-based deletion
 * of recent search destinations unchanged, so callers reach stored destinations only through this
 * class.
 */
package data.recentsearch

import app.data.model.RecentSearchDestinationData
import app.data.search.RecentSearchDestinationRepository

class RecentSearchRepository(
    private val dao: RecentSearchDestinationRepository
) {

    suspend fun getRecentSearchDestinations(): List<RecentSearchDestinationData> {
        return dao.getRecentSearchDestinations()
    }

    suspend fun saveRecentSearchDestination(station: RecentSearchDestinationData) {
        return dao.saveRecentSearchDestination(station)
    }

    suspend fun deleteRecentSearchDestinationByIds(ids: List<String>) {
        return dao.deleteRecentSearchDestinationByIds(ids)
    }
}
