/*
 * Loads the event top banners from the electro service once and reports them as Result2, turning a
 * thrown exception into Error after waiting 200 ms.
 */
package app.electro8

import app.electro5.EventTopBanner
import app.result.Result2
import app.retry2.RetryHelper
import electro.api2.ElectroService
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay

class FetchElectroTopBanners (
    private val electroRepository: ElectroService
): RetryHelper() {
    suspend operator fun invoke(): Result2<List<EventTopBanner>> {
        var lastError: Throwable? = null
        repeat(1) {
            try {
                val banners: List<EventTopBanner> = electroRepository.getElectroEventTopBanners()

                return Result2.Success(banners)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                lastError = e
                delay(200L)
            }
        }

        // Reaching here means the single attempt threw and set lastError, so the !! cannot fail.
        return Result2.Error(lastError!!)
    }

}
