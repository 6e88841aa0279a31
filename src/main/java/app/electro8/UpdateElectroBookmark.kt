/*
 * Marks one station as bookmarked through the service and wraps the returned bookmark list in
 * Result2, turning any failure other than cancellation into Result2.Error after a short pause.
 */
package app.electro8

import app.electro5.BookmarkElectroStation
import app.result.Result2
import app.retry2.RetryHelper
import electro.api2.ElectroService
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay

class UpdateElectroBookmark(
    private val electroRepository: ElectroService
) : RetryHelper() {

    suspend operator fun invoke(
        id: Int,
    ): Result2<List<BookmarkElectroStation>> {
        var lastError: Throwable? = null
        // Single attempt; a failure is kept and followed by a 200 ms pause
        repeat(1) {
            try {
                val result = electroRepository.updateBookmarkElectroStation(id)
                return Result2.Success(result)
            } catch (e: CancellationException) {
                // Cancellation is rethrown so the caller's coroutine stops instead of having it
                // reported as an error.
                throw e
            } catch (e: Throwable) {
                lastError = e
                delay(200L)
            }
        }
        return Result2.Error(lastError!!)
    }
}
