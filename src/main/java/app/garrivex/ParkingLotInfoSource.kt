/*
 * Fetches the parking lots in a map search box from GarriVexApi and wraps them in Result2: the
 * list on success, the last error otherwise. The box is given as its centre and two corners, and
 * the remaining arguments go to the api unchanged.
 */
package app.garrivex

import app.garrivex.api.GarriVexApi
import app.result.Result2
import app.retry2.RetryHelper
import java.util.concurrent.CancellationException
import parking7.ParkingLotInfo

/**
 * The parking lots inside a search box (its centre and corners), with the home's filters.
 */
class ParkingLotInfoSource(
    private val api: GarriVexApi
) : RetryHelper() {

    suspend operator fun invoke(
        centerLat: Double,
        centerLng: Double,
        leftTopLat: Double,
        leftTopLng: Double,
        rightBottomLat: Double,
        rightBottomLng: Double,
        searchType: String,
        dragMap: Boolean,
        enterTime: String,
        publicService: Boolean?,
        visitDiscountSupported: Boolean?,
        warnMechanical: Boolean?,
        onsite: Boolean?,
        from: String?,
    ): Result2<List<ParkingLotInfo>> {
        // Stays null only when the attempt succeeds, and that path returns early, so after the
        // loop it always holds the failure and the !! cannot throw.
        var lastError: Throwable? = null
        // One attempt, as the other parking fetchers; a failure waits 200 ms before the error.
        repeat(1) {
            try {
                return Result2.Success(
                    api.getParkingLotInfo(
                        centerLat, centerLng, leftTopLat, leftTopLng, rightBottomLat, rightBottomLng,
                        searchType, dragMap, enterTime, publicService, visitDiscountSupported,
                        warnMechanical, onsite, from
                    )
                )
            } catch (e: CancellationException) {
                // Cancellation is rethrown so that the caller's coroutine stops instead of getting
                // an Error result.
                throw e
            } catch (e: Throwable) {
                lastError = e
                kotlinx.coroutines.delay(200)
            }
        }
        return Result2.Error(lastError!!)
    }
}
