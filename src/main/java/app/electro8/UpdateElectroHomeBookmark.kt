/*
 * Sets a station as the home or the work bookmark depending on a flag. Only success or failure is
 * reported, as Result2<Unit>, because the service result is not kept.
 */
package app.electro8

import app.result.Result2
import app.retry2.RetryHelper
import electro.api2.ElectroService
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay

class UpdateElectroHomeBookmark(
    private val electroRepository: ElectroService
) : RetryHelper() {

    suspend operator fun invoke(
        stationId: Int?, isHome: Boolean
    ): Result2<Unit> {
        var lastError: Throwable? = null
        // Single attempt; a failure is kept and followed by a 200 ms pause
        repeat(1) {
            try {
                // A true flag selects the home slot and false selects the work slot; stationId is
                // passed through unchanged, null included.
                if (isHome) {
                    electroRepository.updateElectroBookmarkStationHome(stationId)
                } else {
                    electroRepository.updateElectroBookmarkStationWork(stationId)
                }
                return Result2.Success(Unit)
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
