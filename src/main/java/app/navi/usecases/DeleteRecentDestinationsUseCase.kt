/*
 * Deletes recent search destinations by id through the repository and wraps the outcome in
 * Result2: Success(Unit) when the call returns, or Error holding the thrown exception, while
 * coroutine cancellation is passed through.
 */
package app.navi.usecases

import electro.api2.PoiSearchService as NaviRepository
import app.result.Result2
import app.retry2.RetryHelper
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay

class DeleteRecentDestinationsUseCase(
    private val naviRepository: NaviRepository,
) : RetryHelper() {
    suspend operator fun invoke(ids: List<String>): Result2<Unit> {
        var lastError: Throwable? = null
        // Single attempt; a failure waits 200 ms before the error is returned.
        repeat(1) {
            try {
                naviRepository.deleteRecentSearchDestinationByIds(ids = ids)
                // Because repeat is inline, this return leaves invoke itself, so the Error path
                // below is never reached on success.
                return Result2.Success(Unit)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                lastError = e
                delay(200L)
            }
        }
        // Only reached after the catch block stored an exception, so the !! cannot fail here.
        return Result2.Error(lastError!!)
    }
}
