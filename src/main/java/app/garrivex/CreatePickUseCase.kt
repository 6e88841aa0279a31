/*
 * Calls the API's createPick once and wraps the outcome in Result2: the returned value, possibly
 * null, becomes Success, and any other throwable becomes Error.
 */
package app.garrivex

import app.parking.request.CreatePickRequest
import app.result.Result2
import app.retry2.RetryHelper
import app.garrivex.api.GarriVexApi
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay
import parking7.CreatePickPrev

class CreatePickUseCase(private val parkingRepository: GarriVexApi) : RetryHelper() {
    suspend operator fun invoke(createPickRequest: CreatePickRequest): Result2<CreatePickPrev?> {
        val maxAttempts = 1
        var lastError: Throwable? = null
        // Every failed attempt waits 200 ms; cancellation is rethrown untouched.
        repeat(maxAttempts) {
            try {
                return Result2.Success(parkingRepository.createPick(createPickRequest))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                lastError = e
                delay(200L)
            }
        }
        // Reached only after the catch set lastError, so the assertion holds while maxAttempts is
        // at least 1.
        return Result2.Error(lastError!!)
    }
}
