/*
 * Posts an electro station review through the repository and wraps the result in Result2.
 * Cancellation is rethrown so the coroutine still stops, and any other throwable becomes
 * Result2.Error after a short pause.
 */
package app.agreement2

import app.result.Result2
import app.electro4.ElectroReviewRequest
import app.electro4.ElectroReviewRequestResp
import app.retry2.RetryHelper
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay
import app.electro.repository.ElectroRepository

class ElectroReviewUseCase(
    private val electroRepository: ElectroRepository
) : RetryHelper() {
    suspend operator fun invoke(request: ElectroReviewRequest): Result2<ElectroReviewRequestResp> {
        var error: Throwable? = null
        // One attempt; a failure is followed by a 200 ms pause before the error is reported.
        repeat(1) {
            try {
                // Returning inside repeat's inline lambda leaves invoke directly, so the code
                // after the loop runs only when the call threw.
                return Result2.Success(electroRepository.postElectroStationReviews(request))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                error = e
                delay(200)
            }
        }
        // error is never null here, because the only way to leave the loop without returning is
        // through the catch that assigns it.
        return Result2.Error(error!!)
    }
}
