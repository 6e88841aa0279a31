/*
 * Registers a pass and creates a pick in one API call, returning the possibly null CreatePickPrev
 * in Result2.Success or the failure in Result2.Error.
 */
package app.garrivex

import app.parking.request.RegisterPassAndCreatePickRequest
import app.result.Result2
import app.retry2.RetryHelper
import app.garrivex.api.GarriVexApi
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay
import parking7.CreatePickPrev

class RegisterPassAndCreatePickUseCase(private val parkingRepository: GarriVexApi) : RetryHelper() {
    suspend operator fun invoke(registerPassAndCreatePickRequest: RegisterPassAndCreatePickRequest): Result2<CreatePickPrev?> {
        val maxAttempts = 1
        var lastError: Throwable? = null
        // Every failed attempt waits 200 ms; cancellation is rethrown untouched.
        repeat(maxAttempts) {
            try {
                return Result2.Success(parkingRepository.registerPassAndCreatePick(registerPassAndCreatePickRequest))
            } catch (e: CancellationException) {
                // Catching cancellation before Throwable keeps a cancelled coroutine from being
                // reported as an ordinary Error result.
                throw e
            } catch (e: Throwable) {
                lastError = e
                delay(200L)
            }
        }
        // Only the catch leaves the loop without returning, so lastError is set.
        return Result2.Error(lastError!!)
    }
}
