/*
 * Declares suspending operations to read, save and delete recent electro station searches, which
 * are identified by Int ids.
 */
package app.data.search

import app.data.model.RecentSearchElectroStationData

interface RecentSearchElectroStationRepository {
    suspend fun getRecentSearchElectroStations(): List<RecentSearchElectroStationData>

    suspend fun saveRecentSearchElectroStation(station: RecentSearchElectroStationData)

    suspend fun deleteRecentSearchElectroStationsByIds(ids: List<Int>)

    /**
     * No limit value is passed in, so the implementation decides it.
     */
    suspend fun deleteRecentSearchElectroStationsOverLimitation()

    /**
     * Empty companion object, which lets extension members be called on the interface name.
     */
    companion object
}
