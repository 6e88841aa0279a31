/*
 * Removes a station bookmark through the electro service and returns the outcome as a Result2
 * instead of throwing. The category picks the call: DEFAULT deletes by id, while HOME and WORK
 * pass null to their update calls.
 */
package app.electro8

import app.electro5.BookmarkCategory
import app.result.Result2
import app.retry2.RetryHelper
import electro.api2.ElectroService
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay

class BookmarkStationDeleter(
    private val electroRepository: ElectroService
): RetryHelper() {
    suspend operator fun invoke(id: Int, bookmarkCategory: BookmarkCategory): Result2<Any> {
        var lastError: Throwable? = null
        // Single attempt; a failure is kept and followed by a 200 ms pause
        repeat(1) {
            try {
                val result: Any = when(bookmarkCategory){
                    // Only this branch uses id; the HOME and WORK branches ignore it.
                    BookmarkCategory.DEFAULT -> electroRepository.deleteBookmarkElectroStation(id)
                    BookmarkCategory.HOME -> electroRepository.updateElectroBookmarkStationHome(null)
                    BookmarkCategory.WORK -> electroRepository.updateElectroBookmarkStationWork(null)
                }
                return Result2.Success(result)
            } catch (e: CancellationException) {
                // Cancellation is rethrown, so the calling coroutine stops instead of getting an
                // Error result.
                throw e
            } catch (e: Throwable) {
                lastError = e
                delay(200L)
            }
        }
        return Result2.Error(lastError!!)
    }
}
