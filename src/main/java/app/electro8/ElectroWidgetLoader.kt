/*
 * Fetches the electro widget from the service in one guarded attempt. The service value, which may
 * be null, becomes a success, and any failure other than cancellation becomes an error after a 200
 * ms pause.
 */
package app.electro8

import electro.api2.ElectroService
import app.electro5.ElectroWidget
import app.result.Result2 as LoadResult
import app.retry2.RetryHelper
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay

class ElectroWidgetLoader(
    private val electroRepository: ElectroService,
) : RetryHelper() {

    suspend operator fun invoke(
    ): LoadResult<ElectroWidget?> {
        var lastError: Throwable? = null
        // Each failed attempt is remembered and followed by a short pause; cancellation is passed on.
        repeat(1) {
            try {
                return LoadResult.Success(electroRepository.getElectroWidget())
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                lastError = e
                delay(200L)
            }
        }
        // The !! holds because the loop body either returns or sets lastError.
        return LoadResult.Error(lastError!!)
    }

}
