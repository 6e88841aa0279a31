/*
 * Passes pickId and the ChangePassToTicketRequest to GarriVexApi.changePassToTicket and reports
 * the outcome as Result2<Unit>: Success when the call returns, Error carrying the thrown exception
 * otherwise.
 */
package app.garrivex

import app.result.Result2
import app.retry2.RetryHelper
import app.garrivex.api.GarriVexApi
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay
import ticket.ChangePassToTicketRequest

class ChangePassToTicketUseCase(private val parkingRepository: GarriVexApi) : RetryHelper() {
    suspend operator fun invoke(pickId: String, request: ChangePassToTicketRequest): Result2<Unit> {
        // Cancellation is rethrown; any other failure waits 200 ms and ends up as an error result.
        val maxAttempts = 1
        var lastError: Throwable? = null
        for (attempt in 0 until maxAttempts) {
            try {
                parkingRepository.changePassToTicket(pickId, request)
                return Result2.Success(Unit)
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
