/*
 * Places an order for a vertical through the composite repository and wraps the returned string in
 * Result2.Success. A failure other than cancellation is kept and followed by a 200 ms delay, then
 * returned as Result2.Error.
 */
package app.agreement2

import app.booking6.OrderRequest
import app.composite.repository.CompositeRepository
import app.result.Result2
import app.retry2.RetryHelper
import kotlinx.coroutines.delay
import java.util.concurrent.CancellationException

class PlaceOrderUseCase(
    private val compositeRepository: CompositeRepository
) : RetryHelper() {

    suspend operator fun invoke(
        verticalCode: String,
        orderRequest: OrderRequest
    ): Result2<String> {
        var lastError: Throwable? = null
        // One attempt; a failure waits 200 ms before the error is returned.
        repeat(1) {
            try {
                val orderResult = compositeRepository.order(verticalCode, orderRequest)
                return Result2.Success(orderResult)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                lastError = e
                delay(200L)
            }
        }
        // This line is reached only after the catch has set lastError, so the non-null assertion
        // holds.
        return Result2.Error(lastError!!)
    }
    
}
