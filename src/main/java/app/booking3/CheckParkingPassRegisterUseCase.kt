/*
 * Checks with the parking repository whether a car's parking pass is registered, wrapping the
 * reply in Result2.Success, or wrapping any non-cancellation failure in Result2.Error after a 200
 * ms pause.
 */
package app.booking3

import repository.ParkingRepository
import app.result.Result2
import app.retry2.RetryHelper
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay
import parking2.ParkingPassRegisterCheckResponse

class CheckParkingPassRegisterUseCase(
    private val parkingRepository: ParkingRepository
) : RetryHelper() {
    suspend operator fun invoke(
        carId: String,
    ): Result2<ParkingPassRegisterCheckResponse> {
        var lastError: Throwable? = null
        // Single attempt; a failure is followed by a short pause before giving up
        repeat(1) {
            try {
                return Result2.Success(
                    parkingRepository.getParkingPassRegisterCheck(carId)
                )
            } catch (e: CancellationException) {
                // Rethrown so that coroutine cancellation keeps propagating instead of becoming an
                // error result.
                throw e
            } catch (e: Throwable) {
                lastError = e
            }
            delay(200L)
        }
        return Result2.Error(lastError!!)
    }
}
