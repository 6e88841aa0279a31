/*
 * Requests an occupancy prediction for a parking lot and wraps it in a Result2. The time is sent
 * as formatted by DateUtils and the origin as a "latitude,longitude" string. Failures other than
 * cancellation become Result2.Error.
 */
package app.agreement2

import app.resource.DateUtils
import app.result.Result2
import app.retry2.RetryHelper
import geo.Wgs84Coordinate
import java.util.Date
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay
import parking2.LotPredict
import repository.ParkingRepository

class PredictOccupancyUseCase(
    private val parkingRepository: ParkingRepository
) : RetryHelper() {
    suspend operator fun invoke(
        parkingLotId: Long,
        currentTime: Date,
        origin: Wgs84Coordinate
    ): Result2<LotPredict> {
        // A single attempt, so a failure pauses once and then returns the Error.
        val maxAttempts = 1
        var lastError: Throwable? = null
        // Each failed attempt is followed by a short pause; cancellation is never swallowed.
        for (attempt in 0 until maxAttempts) {
            try {
                return Result2.Success(
                    parkingRepository.getParkingLotOccupancyPredict(
                        parkingLotId, with(DateUtils) { currentTime.toDbDefaultString() },
                        "${origin.latitude},${origin.longitude}"
                    )
                )
            } catch (e: CancellationException) {
                // Cancellation is rethrown so the caller's coroutine scope can stop normally.
                throw e
            } catch (e: Throwable) {
                lastError = e
            }
            delay(200L)
        }
        // lastError is non-null here because the loop ends only after a caught failure.
        return Result2.Error(lastError!!)
    }
}
