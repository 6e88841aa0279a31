/*
 * Converts an integer grid point to WGS84, asks the API for in/out logs using a "lat,lon" origin
 * string, and wraps the list or the caught error in Result2.
 */
package app.garrivex

import app.lorbeto.toWgs84
import app.result.Result2
import app.retry2.RetryHelper
import app.garrivex.api.GarriVexApi
import geo.IntPoint
import java.util.concurrent.CancellationException
import parking7.InOutLog

class InOutLogsFetcher(
    private val parkingRepository: GarriVexApi
    ) : RetryHelper() {

    suspend operator fun invoke(
        x: Int, y: Int,
    ) : Result2<List<InOutLog>> {
        var lastError: Throwable? = null
        repeat(1) {
            try {
                // The conversion sits inside the try, so a failure there also becomes an Error.
                val p84 = IntPoint(x, y).toWgs84()
                return Result2.Success(
                    parkingRepository.getInOutLogs(origin = "${p84.latitude},${p84.longitude}")
                )
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                lastError = e
                kotlinx.coroutines.delay(200)
            }
        }
        return Result2.Error(lastError!!)
    }
}
