/*
 * Cancels one parking booking through the parking repository, mapping any non-cancellation failure
 * to Result2.Error after a 200 ms pause.
 */
package app.booking3

import repository.ParkingRepository
import app.result.Result2
import app.retry2.RetryHelper
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay

/** Отмена бронирования парковки */
class CancelParkingPickUseCase(
    private val parkingRepository: ParkingRepository
): RetryHelper() {

    suspend operator fun invoke(bookingId: String, reason: String): Result2<Unit> {
        // одна попытка; после ошибки пауза 200 мс
        val maxAttempts = 1
        var lastError: Throwable? = null
        var attempt = 0
        while (attempt < maxAttempts) {
            try {
                parkingRepository.cancelParkingPick(bookingId, reason)
                return Result2.Success(Unit)
            } catch (e: CancellationException) {
                // Cancellation passes through so the caller's coroutine stops rather than
                // receiving Result2.Error.
                throw e
            } catch (e: Throwable) {
                lastError = e
            }
            // The pause runs only after a failure; with one attempt it just delays the error
            // return.
            delay(200L)
            attempt++
        }
        return Result2.Error(lastError!!)
    }
}
