/*
 * Loads the recent-search station list from the service in one attempt and returns it as a
 * success. A failure other than cancellation is stored, followed by a 200 ms suspension, then
 * returned as an error.
 */
package app.electro8

import electro.api2.ElectroService
import app.electro5.RecentSearchElectroStation
import app.result.Result2 as LoadResult
import app.retry2.RetryHelper
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay

class RecentSearchLoader(
    private val electroRepository: ElectroService,
) : RetryHelper() {

    suspend operator fun invoke(
    ): LoadResult<List<RecentSearchElectroStation>> {
        var lastError: Throwable? = null
        // Each failed attempt is remembered and followed by a short pause; cancellation is passed on.
        repeat(1) {
            try {
                return LoadResult.Success(electroRepository.getRecentSearchElectroStations())
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                lastError = e
                // Since no further attempt follows, this pause only delays the error result by 200
                // ms.
                delay(200L)
            }
        }
        return LoadResult.Error(lastError!!)
    }

}
