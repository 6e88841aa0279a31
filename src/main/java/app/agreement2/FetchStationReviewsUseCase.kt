/*
 * Passes stationId and lastId straight to the repository and wraps the review list, or the caught
 * failure, in Result2.
 */
package app.agreement2

import app.electro4.ElectroStationReviewResp
import app.result.Result2
import app.retry2.RetryHelper
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay
import app.electro.repository.ElectroRepository

class FetchStationReviewsUseCase(
    private val electroRepository: ElectroRepository
) : RetryHelper() {

    suspend operator fun invoke(stationId: Int, lastId: Int): Result2<List<ElectroStationReviewResp>> {
        var lastError: Throwable? = null
        // One attempt; a failure waits 200 ms before the error is returned
        repeat(1) {
            try {
                // An empty list is still a Success; only a thrown exception produces an Error.
                return Result2.Success(electroRepository.getElectroStationReviews(stationId, lastId))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                lastError = e
                delay(200L)
            }
        }
        // lastError is non-null here, because the loop finishes without returning only through the
        // catch.
        return Result2.Error(lastError!!)
    }
}
