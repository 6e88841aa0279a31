/*
 * Forwards driver location, route and estimation queries to the tracking data source without
 * transforming the results.
 */
package app.call.repository

import app.consignment.DriverTrackingRepository
import com.kakao.t.library.core.model.Location

class DriverRepository(
    private val dataSource: DriverTrackingRepository,
) {

    suspend fun getDriverLocation(callId: String) = dataSource.getDriverLocation(callId)
    suspend fun getDrivingRoute(callId: String) = dataSource.getDrivingRoute(callId)
    /**
     * Unlike the other two queries, estimation takes an origin and a destination instead of a call
     * id.
     */
    suspend fun getEstimation(origin: Location, destination: Location) =
        dataSource.getEstimation(origin, destination)
}
