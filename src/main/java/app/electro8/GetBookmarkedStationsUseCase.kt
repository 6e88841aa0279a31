/*
 * Loads the bookmarked stations and returns them as Result2.Success, or the exception thrown by
 * the service as Result2.Error.
 */
package app.electro8

import app.electro5.BookmarkElectroStation
import app.result.Result2
import app.retry2.RetryHelper
import electro.api2.ElectroService
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay

class GetBookmarkedStationsUseCase(
    private val electroRepository: ElectroService
) : RetryHelper() {
    suspend operator fun invoke(): Result2<List<BookmarkElectroStation>> {
        var lastError: Throwable? = null
        // Single attempt; a failure is followed by a 200 ms pause before giving up.
        repeat(1) {
            try {
                // This return leaves invoke from inside the inline repeat block, so a success
                // skips the delay.
                return Result2.Success(electroRepository.getBookmarkElectroStations())
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                lastError = e
            }
            delay(200L)
        }
        // The only path that reaches this line runs through the catch, so lastError has been set.
        return Result2.Error(lastError!!)
    }
}
