/*
 * Looks up a verify result by code and returns it as Success, or as Error after a 200 ms pause
 * when the call throws anything but cancellation.
 */
package app.electro8

import app.electro2.ElectroVerifyResultResp as ElectroVerifyResult
import app.result.Result2
import app.retry2.RetryHelper
import electro.api2.ElectroService
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay

class VerifyResultRetry(
    private val repository: ElectroService
) : RetryHelper() {

    suspend operator fun invoke(
        code: String
    ): Result2<ElectroVerifyResult> {
        var lastError: Throwable? = null
        // One attempt; a failure waits 200 ms before the error is returned.
        repeat(1) {
            try {
                return Result2.Success(
                    repository.getVerifyResultByCode(
                        code = code
                    )
                )
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                lastError = e
            }
            // Only the failure path gets here; success returned above.
            delay(200L)
        }
        // The catch above has set lastError, so !! holds here.
        return Result2.Error(lastError!!)
    }

}
