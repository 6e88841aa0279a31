/*
 * Loads the recent search destinations from the repository, returning them in Result2.Success, or
 * Result2.Error carrying the exception when loading fails; cancellation is rethrown rather than
 * wrapped.
 */
package app.navi.usecases

import electro.api2.PoiSearchService as NaviRepository
import app.poi2.RecentSearchDestination
import app.result.Result2
import app.retry2.RetryHelper
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay

class GetRecentDestinationsUseCase(
    private val naviRepository: NaviRepository,
) : RetryHelper() {
    suspend operator fun invoke(): Result2<List<RecentSearchDestination>> {
        var lastError: Throwable? = null
        // Single attempt; a failure waits 200 ms before the error is returned.
        repeat(1) {
            try {
                val destinations = naviRepository.getRecentSearchDestinations()
                // This non-local return exits invoke from inside the inline repeat lambda.
                return Result2.Success(destinations)
            } catch (e: CancellationException) {
                // Catching cancellation first stops the Throwable branch from swallowing it.
                throw e
            } catch (e: Throwable) {
                lastError = e
                delay(200L)
            }
        }
        return Result2.Error(lastError!!)
    }
}
