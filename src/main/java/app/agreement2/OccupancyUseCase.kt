/*
 * Fetches a parking lot's occupancy from the repository and wraps it in a Result2. Any failure
 * other than coroutine cancellation becomes Result2.Error instead of being thrown.
 */
package app.agreement2

import app.result.Result2
import app.retry2.RetryHelper
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay
import parking2.LotOccupancy
import repository.ParkingRepository

class OccupancyUseCase(
    private val parkingRepository: ParkingRepository
) : RetryHelper() {
    suspend operator fun invoke(parkingLotId: Long): Result2<LotOccupancy> {
        // With a value of 1 the loop makes exactly one repository call.
        val maxAttempts = 1
        var lastError: Throwable? = null
        // Each failed attempt is followed by a short pause; cancellation is never swallowed.
        for (attempt in 0 until maxAttempts) {
            try {
                return Result2.Success(
                    parkingRepository.getParkingLotOccupancy(
                        parkingLotId
                    )
                )
            } catch (e: CancellationException) {
                // Rethrowing lets cancellation keep propagating instead of being reported as an
                // Error.
                throw e
            } catch (e: Throwable) {
                lastError = e
            }
            delay(200L)
        }
        // Reached only when every attempt threw, so lastError holds the latest failure.
        return Result2.Error(lastError!!)
    }
}
