/*
 * Passes recent electric-station searches through to the store, and trims entries over the store's
 * limit after each save.
 */
package app.recentsearch.data

import app.data.model.RecentSearchElectroStationData
import app.data.search.RecentSearchElectroStationRepository

class RecentSearchRepository(
    private val dao: RecentSearchElectroStationRepository,
) {
    suspend fun getRecentSearchElectroStations() = dao.getRecentSearchElectroStations()
    suspend fun saveRecentSearchElectroStation(data: RecentSearchElectroStationData) {
        dao.saveRecentSearchElectroStation(data)
        // This runs after the insert, so the new entry counts toward the limit when the excess is
        // removed.
        dao.deleteRecentSearchElectroStationsOverLimitation()
    }

    suspend fun deleteRecentSearchElectroStationsByIds(ids: List<Int>) {
        dao.deleteRecentSearchElectroStationsByIds(ids)
    }

}
