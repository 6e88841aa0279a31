/*
 * Fetches pass guides from the API and keeps only those whose guide_type is "box", returning the
 * filtered list or the caught error as Result2.
 */
package app.garrivex

import app.result.Result2
import app.retry2.RetryHelper
import app.garrivex.api.GarriVexApi
import java.util.concurrent.CancellationException
import parking7.PassGuide

class PassGuideFetcher(
    private val parkingRepository: GarriVexApi
    ) : RetryHelper() {

    suspend operator fun invoke(): Result2<List<PassGuide>> {
        var lastError: Throwable? = null
        // The body runs once, so a failure waits 200 ms and then the Error is returned.
        repeat(1) {
            try {
                return Result2.Success(
                    parkingRepository.getPassGuide().filter { it.guide_type == "box" }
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
