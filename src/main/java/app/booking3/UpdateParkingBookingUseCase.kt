/*
 * Sends a pick-block-exit update for one parking booking through the parking repository and
 * reports the outcome as Result2. Cancellation propagates, and any other failure becomes
 * Result2.Error after a short pause.
 */
package app.booking3

import repository.ParkingRepository
import app.result.Result2
import app.retry2.RetryHelper
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay
import parking2.UpdateParkingPickBlockExitReq

class UpdateParkingBookingUseCase(
    private val parkingRepository: ParkingRepository,
) : RetryHelper() {

    suspend operator fun invoke(
        bookingId: String,
        param: UpdateParkingPickBlockExitReq
    ): Result2<Unit> =
        try {
            parkingRepository.updateParkingPickBlockExit(
                bookingId,
                param
            )
            Result2.Success(Unit)
        } catch (e: CancellationException) {
            // Cancellation is rethrown rather than mapped, so a cancelled caller never receives
            // Result2.Error.
            throw e
        } catch (e: Throwable) {
            // wait before reporting the failure
            delay(200)
            Result2.Error(e)
        }
}
