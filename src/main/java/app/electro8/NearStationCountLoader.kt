/*
 * Passes distance, lat and lng unchanged to the service's near-station-count call in a single
 * attempt. It wraps the response as a success or, after a 200 ms wait, wraps the thrown failure as
 * an error.
 */
package app.electro8

import electro.api2.ElectroService
import app.electro5.ElectroNearStationCountResp
import app.result.Result2 as LoadResult
import app.retry2.RetryHelper
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay

class NearStationCountLoader(
    private val electroRepository: ElectroService,
) : RetryHelper() {

    suspend operator fun invoke(
        distance: Int,
        lat: Double,
        lng: Double,
    ): LoadResult<ElectroNearStationCountResp> {
        var lastError: Throwable? = null
        // Each failed attempt is remembered and followed by a short pause; cancellation is passed on.
        repeat(1) {
            try {
                return LoadResult.Success(
                    electroRepository.getNearStationCount(
                        distance,
                        lat,
                        lng,
                    )
                )
            } catch (e: CancellationException) {
                // Rethrown so that a cancelled coroutine stops instead of being reported as a load
                // error.
                throw e
            } catch (e: Throwable) {
                lastError = e
                delay(200L)
            }
        }
        // Reached only after the catch has stored lastError, so the !! holds.
        return LoadResult.Error(lastError!!)
    }

}
