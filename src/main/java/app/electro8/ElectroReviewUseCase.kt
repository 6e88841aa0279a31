/*
 * Posts an electro review and reports the outcome as Result2, with the created review on success
 * and the caught throwable on failure.
 */
package app.electro8

import app.electro2.ElectroReviewRequest
import app.electro5.ElectroReview
import app.result.Result2
import app.retry2.RetryHelper
import electro.api2.ElectroService
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay

class ElectroReviewUseCase(private val electroRepository: ElectroService) : RetryHelper() {
    suspend operator fun invoke(request: ElectroReviewRequest): Result2<ElectroReview> {
        var lastError: Throwable? = null
        // Single attempt; a failure waits 200 ms before the error is returned
        repeat(1) {
            try {
                return Result2.Success(electroRepository.postElectroReview(request))
            } catch (e: CancellationException) {
                // Passed through so that coroutine cancellation is not swallowed by the general
                // Throwable catch below.
                throw e
            } catch (e: Throwable) {
                lastError = e
            }
            delay(200L)
        }
        // The success path returns early, so arriving here means lastError was assigned.
        return Result2.Error(lastError!!)
    }
}
