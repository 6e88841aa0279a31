/*
 * Loads one package's options from the repository by package ID and vertical code, and reports
 * either the options or the caught failure as a Result2 value.
 */
package app.agreement2

import app.option.PackageOptions
import app.result.Result2
import app.retry2.RetryHelper
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay
import app.composite.repository.CompositeRepository

/**
 * Product Use Case - Fetch Package Options
 */
class FetchPackageOptionsUseCase(
    private val compositeRepository: CompositeRepository
) : RetryHelper() {

    suspend operator fun invoke(
        packageId: String,
        verticalCode: String
    ): Result2<PackageOptions> {
        var lastError: Throwable? = null
        // One attempt; a failure waits 200 ms before the error is returned
        repeat(1) {
            try {
                return Result2.Success(compositeRepository.getPackageOptions(packageId, verticalCode))
            } catch (e: CancellationException) {
                // Cancellation must propagate, because the Throwable catch below would otherwise
                // hide a cancelled coroutine.
                throw e
            } catch (e: Throwable) {
                lastError = e
                // This delay can also be cancelled, and that cancellation escapes invoke.
                delay(200L)
            }
        }
        return Result2.Error(lastError!!)
    }
}
