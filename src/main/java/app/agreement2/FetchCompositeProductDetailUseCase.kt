/*
 * Fetches one product's composite detail from the repository by product ID and vertical code, and
 * turns any failure other than cancellation into Result2.Error instead of throwing it.
 */
package app.agreement2

import app.result.Result2
import app.retry2.RetryHelper
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay
import product.detail.ProductDetail
import app.composite.repository.CompositeRepository

/**
 * Product Use Case - Fetch Composite Product Detail
 */
class FetchCompositeProductDetailUseCase(
    private val compositeRepository: CompositeRepository
) : RetryHelper() {

    suspend operator fun invoke(
        productId: String,
        verticalCode: String
    ): Result2<ProductDetail> {
        var lastError: Throwable? = null
        // One attempt; a failure waits 200 ms before the error is returned
        repeat(1) {
            try {
                return Result2.Success(compositeRepository.getCompositeProductDetail(productId, verticalCode))
            } catch (e: CancellationException) {
                // Cancellation is rethrown rather than reported as an error, so the caller's
                // coroutine still stops.
                throw e
            } catch (e: Throwable) {
                lastError = e
                delay(200L)
            }
        }
        // Reached only after the catch assigned lastError, so the assertion holds.
        return Result2.Error(lastError!!)
    }
}
