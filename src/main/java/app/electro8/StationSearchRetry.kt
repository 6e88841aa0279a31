/*
 * Fetches a generated station search filter for an optional car and wraps it in a Result2, turning
 * any exception other than cancellation into Error after a 200 ms pause.
 */
package app.electro8

import app.electro5.ElectroCar
import app.electro5.ElectroStationSearchFilter
import app.result.Result2
import app.retry2.RetryHelper
import electro.api2.ElectroService
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay

class StationSearchRetry(
    private val repository: ElectroService
) : RetryHelper() {

    /**
     * A null car is passed straight through to the service.
     */
    suspend operator fun invoke(car: ElectroCar?): Result2<ElectroStationSearchFilter> {
        var lastError: Throwable? = null
        // One attempt; a failure waits 200 ms before the error is returned.
        repeat(1) {
            try {
                return Result2.Success(
                    repository.getGeneratedStationSearchFilter(
                        car = car
                    )
                )
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                lastError = e
            }
            delay(200L)
        }
        return Result2.Error(lastError!!)
    }

}
