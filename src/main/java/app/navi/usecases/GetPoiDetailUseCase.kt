/*
 * Fetches POI details for the given ids from the repository and returns them as Result2.Success,
 * or Result2.Error with the caught exception if the call throws.
 */
package app.navi.usecases

import electro.api2.PoiSearchService as NaviRepository
import app.poi2.PoiDetailResp
import app.result.Result2
import app.retry2.RetryHelper
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay

class GetPoiDetailUseCase(
    private val naviRepository: NaviRepository,
) : RetryHelper() {
    suspend operator fun invoke(poiIds: List<String>): Result2<PoiDetailResp> {
        var lastError: Throwable? = null
        // Single attempt; a failure waits 200 ms before the error is returned.
        repeat(1) {
            try {
                val detail = naviRepository.getPoiDetail(poiIds = poiIds)
                return Result2.Success(detail)
            } catch (e: CancellationException) {
                // Rethrowing cancellation keeps a cancelled coroutine cancelled instead of turning
                // it into an Error result.
                throw e
            } catch (e: Throwable) {
                lastError = e
                delay(200L)
            }
        }
        // The try block returns on success, so execution only gets here after lastError was set in
        // the catch.
        return Result2.Error(lastError!!)
    }
}
