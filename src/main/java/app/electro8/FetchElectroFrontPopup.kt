package app.electro8

import app.popup3.FrontPopup
import app.result.Result2
import app.retry2.RetryHelper
import electro.api2.ElectroService
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay

/**
 * Use case that fetches the front popup screen from the server. If the attempt fails, it waits briefly
 * and returns the error.
 */
class FetchElectroFrontPopup (
    private val electroRepository: ElectroService,
): RetryHelper() {
    suspend operator fun invoke(): Result2<FrontPopup> {
        var lastError: Throwable? = null
        repeat(1) {
            try {
                val popup = electroRepository.getElectroFrontPopup()

                return Result2.Success(popup)
            } catch (e: CancellationException) {
                // Cancellation must propagate; catching it below would hand a cancelled caller an
                // Error result instead.
                throw e
            } catch (e: Throwable) {
                lastError = e
                // A failure always costs 200 ms before the error is returned; cancellation during
                // this wait still propagates.
                delay(200L)
            }
        }

        return Result2.Error(lastError!!)
    }
}
