/*
 * Asks the exit car service to request the car for a booking id once, reporting Unit on success
 * and the caught throwable on failure.
 */
package app.booking3

import java.util.concurrent.CancellationException

import app.result.Result2

import domain.ExitCarService

import app.retry2.RetryHelper

import kotlinx.coroutines.delay

class RequestValetExitUseCase(private val valetRepository: ExitCarService) : RetryHelper() {
    suspend operator fun invoke(bookingId: String): Result2<Unit> {
        val maxAttempts = 1
        var lastError: Throwable? = null
        var attempt = 0
        while (attempt < maxAttempts) {
            try {
                // Only whether this call throws decides between Success and Error, since its
                // return value is not used.
                valetRepository.requestExitCar(bookingId)
                return Result2.Success(Unit)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                lastError = e
            }
            delay(200L)
            attempt++
        }
        return Result2.Error(lastError!!)
    }
}
