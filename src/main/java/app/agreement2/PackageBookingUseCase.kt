/*
 * Sends a package booking for a vertical code through the composite repository. The repository's
 * String result comes back as Result2.Success, and any caught non-cancellation throwable comes
 * back as Result2.Error.
 */
package app.agreement2

import app.result.Result2
import app.booking6.PackageBookingRequest
import app.retry2.RetryHelper
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay
import app.composite.repository.CompositeRepository

class PackageBookingUseCase(
    private val compositeRepository: CompositeRepository
) : RetryHelper() {
    suspend operator fun invoke(verticalCode: String, packageBookingRequest: PackageBookingRequest): Result2<String> {
        var error: Throwable? = null
        // One attempt; a failure is followed by a 200 ms pause before the error is reported.
        repeat(1) {
            try {
                return Result2.Success(compositeRepository.packageBookings(verticalCode, packageBookingRequest))
            } catch (e: CancellationException) {
                // Rethrowing cancellation stops a cancelled coroutine from being reported as an
                // ordinary booking failure.
                throw e
            } catch (e: Throwable) {
                error = e
                delay(200)
            }
        }
        return Result2.Error(error!!)
    }
}
