/*
 * Wraps the BriteRio registration call in a Result2: the service's answer becomes Success, and any
 * failure other than coroutine cancellation becomes Error after a short pause.
 */
package app.electro8

import app.electro2.BriteRioRegisterRequest
import app.result.Result2
import app.retry2.RetryHelper
import electro.api2.ElectroService
import briterio.BriteRio
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay

class BriteRioRegisterUseCase(
    private val electroRepository: ElectroService
) : RetryHelper() {
    suspend operator fun invoke(briteRioRegisterRequest: BriteRioRegisterRequest): Result2<BriteRio> {
        var lastError: Throwable? = null
        // Single attempt; a failure waits 200 ms before the error is returned
        repeat(1) {
            try {
                return Result2.Success(electroRepository.postBriteRioRegister(briteRioRegisterRequest))
            } catch (e: CancellationException) {
                // Rethrown so that cancelling the calling coroutine propagates instead of being
                // turned into an Error result.
                throw e
            } catch (e: Throwable) {
                lastError = e
            }
            delay(200L)
        }
        // Reached only after the catch has set lastError, so the non-null assertion holds here.
        return Result2.Error(lastError!!)
    }
}
