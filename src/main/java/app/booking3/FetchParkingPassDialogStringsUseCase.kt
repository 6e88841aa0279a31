/*
 * Loads the list of parking pass registration dialog strings from the parking repository,
 * returning Result2.Success with the list or Result2.Error with the caught throwable.
 */
package app.booking3

import repository.ParkingRepository
import app.result.Result2
import app.retry2.RetryHelper
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay
import parking2.ParkingPassRegisterDialogStringResponse

class FetchParkingPassDialogStringsUseCase(
    private val parkingRepository: ParkingRepository
) : RetryHelper() {
    suspend operator fun invoke(): Result2<List<ParkingPassRegisterDialogStringResponse>> {
        var lastError: Throwable? = null
        // Single attempt; a failure is followed by a short pause before giving up
        repeat(1) {
            try {
                return Result2.Success(
                    parkingRepository.getParkingPassRegisterDialogString()
                )
            } catch (e: CancellationException) {
                // Cancellation is rethrown rather than stored, so a cancelled caller never gets a
                // Result2.Error or waits out the delay.
                throw e
            } catch (e: Throwable) {
                lastError = e
            }
            delay(200L)
        }
        return Result2.Error(lastError!!)
    }
}
