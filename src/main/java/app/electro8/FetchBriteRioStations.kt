/*
 * Calls the electro service once for BriteRio stations, returning Result2.Success with the list,
 * or Result2.Error with the caught failure after a 200 ms pause.
 */
package app.electro8

import app.result.Result2
import app.retry2.RetryHelper
import electro.api2.ElectroService
import briterio.BriteRioStation
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay

class FetchBriteRioStations (
    private val electroRepository: ElectroService,
) : RetryHelper() {

    suspend operator fun invoke(): Result2<List<BriteRioStation>> {

        var lastError: Throwable? = null
        repeat(1) {
            try {
                val stations: List<BriteRioStation> = electroRepository.getBriteRioStations()

                return Result2.Success(stations)
            } catch (e: CancellationException) {
                // Cancellation is rethrown so the coroutine stops instead of being reported as an
                // ordinary Error.
                throw e
            } catch (e: Throwable) {
                lastError = e
                delay(200L)
            }
        }

        return Result2.Error(lastError!!)

    }
}
