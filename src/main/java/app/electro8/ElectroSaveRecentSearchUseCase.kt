/*
 * Saves a recently searched station through the service and reports only whether the save
 * succeeded, as Result2 of Unit, with failures other than cancellation caught.
 */
package app.electro8

import app.electro5.RecentSearchElectroStation
import app.result.Result2
import app.retry2.RetryHelper
import electro.api2.ElectroService
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay

class ElectroSaveRecentSearchUseCase(
    private val electroRepository: ElectroService
) : RetryHelper() {
    suspend operator fun invoke(station: RecentSearchElectroStation): Result2<Unit> {
        var lastError: Throwable? = null
        // Single attempt; a failure waits 200 ms before the error is returned
        repeat(1) {
            try {
                electroRepository.saveRecentSearchElectroStation(station)
                // Success carries Unit, so any value the save call returns is discarded.
                return Result2.Success(Unit)
            } catch (e: CancellationException) {
                // Rethrown so the caller's cancellation ends the work rather than becoming an
                // Error.
                throw e
            } catch (e: Throwable) {
                lastError = e
            }
            delay(200L)
        }
        return Result2.Error(lastError!!)
    }
}
