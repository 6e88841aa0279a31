package app.consignment

import com.kakao.consignment.data.dto.api.DriverLocationDto
import com.kakao.consignment.data.dto.api.DrivingRouteDto
import com.kakao.consignment.data.dto.api.WaitingTimeDto
import com.kakao.t.library.core.model.Location
import consignment.api.ConsignApi

/**
 * Wraps the consignment API calls for a call's driver location, its driving route and waiting time
 * estimates.
 */
class DriverTrackingRepository(
    private val apiService: ConsignApi,
) {
    suspend fun getDriverLocation(callId: String): DriverLocationDto = apiService.getDriverLocation(callId)

    suspend fun getDrivingRoute(callId: String): DrivingRouteDto = apiService.getDrivingRoute(callId)

    /**
     * Both locations go through toLatLngParam before being sent, so callers pass Location objects
     * rather than query strings.
     */
    suspend fun getEstimation(origin: Location, destination: Location): WaitingTimeDto = apiService.waitingTime(
        origin = origin.toLatLngParam(),
        destination = destination.toLatLngParam()
    )
}
