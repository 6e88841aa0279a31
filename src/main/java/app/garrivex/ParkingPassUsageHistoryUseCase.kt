/*
 * Fetches the parking pass usage history from the API in a single attempt, returning
 * Result2.Success with it or Result2.Error with the thrown failure.
 */
package app.garrivex

import com.kakao.parking.data.model.ParkingPassUsageHistory
import app.result.Result2
import app.retry2.RetryHelper
import app.garrivex.api.GarriVexApi
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay

class ParkingPassUsageHistoryUseCase(private val parkingRepository: GarriVexApi) : RetryHelper() {
    suspend operator fun invoke(): Result2<ParkingPassUsageHistory> {
        val maxAttempts = 1
        var lastError: Throwable? = null
        // Every failed attempt waits 200 ms; cancellation is rethrown untouched.
        repeat(maxAttempts) {
            try {
                // This return leaves invoke directly from inside the inline repeat lambda,
                // skipping the error path.
                return Result2.Success(parkingRepository.getParkingPassUsageHistory())
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                lastError = e
                delay(200L)
            }
        }
        // Only reached through the catch, which set lastError.
        return Result2.Error(lastError!!)
    }
}
