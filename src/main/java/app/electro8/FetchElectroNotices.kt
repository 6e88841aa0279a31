/*
 * Fetches the notice list from the electro service in a single attempt; any non-cancellation
 * failure is kept in lastError and, after a 200 ms wait, returned as Result2.Error.
 */
package app.electro8

import app.electro5.ElectroNotice
import app.result.Result2
import app.retry2.RetryHelper
import electro.api2.ElectroService
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay

class FetchElectroNotices (
    private val electroRepository: ElectroService
): RetryHelper() {
    suspend operator fun invoke(): Result2<List<ElectroNotice>> {
        var lastError: Throwable? = null
        repeat(1) {
            try {
                val notices = electroRepository.getElectroNotices()

                // Returns from invoke itself, since the repeat lambda is inline.
                return Result2.Success(notices)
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
