/*
 * Exposes bus location updates by returning the LocationEventHub's Flow directly, with no
 * filtering, mapping or buffering added here.
 */
package app.booking.repository

import app.booking5.LocationEventHub
import app.booking8.BusLocation
import kotlinx.coroutines.flow.Flow

class BusLocationRepository(
    private val busLocationDataSource: LocationEventHub
) {
    fun listen(): Flow<BusLocation> {
        return busLocationDataSource.listen()
    }
}
