/*
 * Registers a pass through GarriVexApi and returns the created RegisterPass as Result2.Success, or
 * the caught error as Result2.Error; the class is invoked like a function.
 */
package app.garrivex

import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay
import parking7.RegisterPass
import app.garrivex.api.GarriVexApi
import pass.request.RegisterPassRequest
import app.result.Result2
import app.retry2.RetryHelper

class RegisterPassWithRetry(
    private val parkingRepository: GarriVexApi,
    ) : RetryHelper() {
    suspend operator fun invoke(
        registerPassRequest: RegisterPassRequest
    ): Result2<RegisterPass> {
        var lastError: Throwable? = null
        // One attempt; a failure waits 200 ms before the error is returned
        for (attempt in 0 until 1) {
            try {
                return Result2.Success(result = parkingRepository.registerPass(registerPassRequest))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                lastError = e
                delay(200)
            }
        }
        return Result2.Error(lastError!!)
    }
}
