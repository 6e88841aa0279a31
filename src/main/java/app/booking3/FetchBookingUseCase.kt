/*
 * Loads the bookings for a product code and id from the composite repository, passing
 * forceRefreshPrice through (default true), and returns them as Result2.Success, or as
 * Result2.Error after a 200 ms pause.
 */
package app.booking3

import app.billing.Booking
import app.composite.repository.CompositeRepository
import app.result.Result2
import app.retry2.RetryHelper
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay

class FetchBookingUseCase(
    private val compositeRepository: CompositeRepository
) : RetryHelper() {
    suspend operator fun invoke(productCode:String, id: String, forceRefreshPrice:Boolean=true): Result2<List<Booking>> {
        var lastError: Throwable? = null
        // Single attempt; a failure is followed by a short pause before giving up
        repeat(1) {
            try {
                return Result2.Success(compositeRepository.getBooking(productCode, id, forceRefreshPrice))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                lastError = e
            }
            delay(200L)
        }
        // Only reached when the catch has stored a throwable, so the non-null assertion holds.
        return Result2.Error(lastError!!)
    }
}
