/*
 * Fetches the BriteRio detail list once from the injected ElectroService and wraps it in Result2,
 * turning any failure except cancellation into an Error.
 */
package app.electro8

import briterio.BriteRioDetail
import kotlinx.coroutines.delay
import electro.api2.ElectroService
import app.result.Result2
import app.retry2.RetryHelper
import java.util.concurrent.CancellationException

class BriteRioListUseCase(
    private val electroRepository: ElectroService
) : RetryHelper() {
    suspend operator fun invoke(): Result2<List<BriteRioDetail>> {
        var lastError: Throwable? = null
        // One attempt; after a failure it waits 200 ms before giving up
        repeat(1) {
            try {
                return Result2.Success(electroRepository.getBriteRioList())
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
