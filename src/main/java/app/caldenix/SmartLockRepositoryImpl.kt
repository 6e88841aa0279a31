/*
 * Turns trip open and close calls into smart-lock API requests for a given device, tagging each
 * with the trip id and phase; opening also waits for the current location and sends its latitude
 * and longitude with the unlock request.
 */
package app.caldenix

import com.kakao.t.library.caldenix.data.model.SmartLockLockDto
import com.kakao.t.library.caldenix.data.model.SmartLockUnlockDto
import kotlinx.coroutines.rx2.await
import smartlock.api.SmartLockApi
import trip.control.TripControl
import trip.state.TripPhase
import app.location5.LocationFlowSource

class SmartLockRepositoryImpl(
    private val caldeNixService: SmartLockApi,
    private val locationProvider: LocationFlowSource,
) : TripControl {

    override suspend fun close(tripId: Long, deviceId: String, requestType: TripPhase) {
        caldeNixService.lock(
            deviceId = deviceId,
            smartLockLockDto = SmartLockLockDto(
                trip_id = tripId,
                request_type = requestType,
            ),
        )
    }
    override suspend fun open(tripId: Long, deviceId: String, requestType: TripPhase) {
        // Suspends until the location source yields a value; a null location throws here, so no
        // unlock request is sent.
        val myLocation = locationProvider.location.await()!!

        caldeNixService.unlock(
            deviceId = deviceId,
            smartLockUnlockDto = SmartLockUnlockDto(
                trip_id = tripId,
                request_type = requestType,
                lat = myLocation.lat,
                lng = myLocation.lng,
            ),
        )
    }
}
