/*
 * Sends a batch of station ids to the service to update bookmarks and returns the resulting list
 * as Result2.Success, or Result2.Error holding the caught failure.
 */
package app.electro8

import app.electro5.BookmarkElectroStation
import app.result.Result2
import app.retry2.RetryHelper
import electro.api2.ElectroService
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay

class UpdateElectroBookmarks(
    private val electroRepository: ElectroService
) : RetryHelper() {

    suspend operator fun invoke(
        ids: List<Int?>,
    ): Result2<List<BookmarkElectroStation>> {
        var lastError: Throwable? = null
        // Single attempt; a failure is kept and followed by a 200 ms pause
        repeat(1) {
            try {
                // Null entries are dropped first, so [3, null, 7] goes out as [3, 7].
                val result = electroRepository.updateBookmarkElectroStations(ids.filterNotNull())
                return Result2.Success(result)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                lastError = e
                delay(200L)
            }
        }
        return Result2.Error(lastError!!)
    }
}
