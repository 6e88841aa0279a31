/*
 * Deletes several station bookmarks in one service call and returns the service's list of
 * responses in Result2.Success, or the caught failure as Result2.Error.
 */
package app.electro8

import app.electro2.BookmarkElectroStationResp
import app.result.Result2
import app.retry2.RetryHelper
import electro.api2.ElectroService
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay

class StationIdsBookmarkDeleter(
    private val electroRepository: ElectroService
): RetryHelper() {
    suspend operator fun invoke(stationIds: List<Int>): Result2<List<BookmarkElectroStationResp>> {
        var lastError: Throwable? = null
        // Single attempt; a failure is kept and followed by a 200 ms pause
        repeat(1) {
            try {
                return Result2.Success(electroRepository.deleteBookmarkElectroStations(stationIds))
            } catch (e: CancellationException) {
                // Cancellation is passed on unchanged so structured concurrency still works; any
                // other Throwable, including errors, becomes the Error result.
                throw e
            } catch (e: Throwable) {
                lastError = e
                delay(200L)
            }
        }
        return Result2.Error(lastError!!)
    }
}
