/*
 * Declares suspending operations to read, save and delete recent search destinations, which are
 * identified by String ids.
 */
package app.data.search

import app.data.model.RecentSearchDestinationData

interface RecentSearchDestinationRepository {
    suspend fun getRecentSearchDestinations(): List<RecentSearchDestinationData>

    suspend fun saveRecentSearchDestination(station: RecentSearchDestinationData)

    /**
     * Removes several destinations in one call, unlike the single-id variant below.
     */
    suspend fun deleteRecentSearchDestinationByIds(ids: List<String>)

    suspend fun deleteRecentSearchDestinationById(id: String)
}
