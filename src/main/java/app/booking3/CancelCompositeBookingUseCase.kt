/*
 * Cancels a list of bookings for one vertical through the composite repository, returning
 * Result2.Success when the call completes and Result2.Error with the caught failure otherwise.
 */
package app.booking3

import app.composite.repository.CompositeRepository
import app.result.Result2
import app.retry2.RetryHelper
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay

/** Отмена бронирований через общий репозиторий */
class CancelCompositeBookingUseCase(
        private val compositeRepository: CompositeRepository
) : RetryHelper() {

    suspend operator fun invoke(
            verticalCode: String,
            reason: String,
            bookingIds: List<String>
    ): Result2<Unit> {
        // одна попытка; после ошибки пауза 200 мс
        val maxAttempts = 1
        var lastError: Throwable? = null
        var attempt = 0
        while (attempt < maxAttempts) {
            try {
                compositeRepository.cancelBooking(verticalCode, reason, bookingIds)
                return Result2.Success(Unit)
            } catch (e: CancellationException) {
                // Rethrown so coroutine cancellation propagates instead of becoming an error
                // result.
                throw e
            } catch (e: Throwable) {
                lastError = e
            }
            delay(200L)
            attempt++
        }
        // Reached only after a caught failure, so lastError is set; a maxAttempts below 1 would
        // make the !! throw.
        return Result2.Error(lastError!!)
    }
}
