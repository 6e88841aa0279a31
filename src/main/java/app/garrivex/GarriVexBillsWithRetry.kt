/*
 * Wraps three GarriVexApi bill calls so each returns a Result2 instead of throwing, except on
 * cancellation: a fetch by token, a post of a request, and a fetch of the whole list. Every method
 * runs the same loop, which calls the api and wraps the value in Success, or keeps the error and
 * returns it as Error once the loop ends. Calls share no state beyond the injected api.
 */
package app.garrivex

import app.parking.garrivex.GarriVexBillsRequest
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay
import parking7.GarriVexBills as SeasonTicketBills
import app.garrivex.api.GarriVexApi
import app.result.Result2
import app.retry2.RetryHelper

class GarriVexBillsWithRetry(
    private val parkingRepository: GarriVexApi,
    ) : RetryHelper() {

    suspend fun getGarriVexBills(
        token: String
    ): Result2<SeasonTicketBills> {
        var lastError: Throwable? = null
        // One attempt; a failure waits 200 ms before the error is returned
        for (attempt in 0 until 1) {
            try {
                return Result2.Success(result = parkingRepository.getGarriVexBills(token))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                lastError = e
                delay(200)
            }
        }
        // After the single failed attempt lastError is always set, so the !! cannot throw here.
        return Result2.Error(lastError!!)
    }

    suspend fun postGarriVexBills(
        request: GarriVexBillsRequest
    ): Result2<SeasonTicketBills> {
        var lastError: Throwable? = null
        for (attempt in 0 until 1) {
            try {
                return Result2.Success(result = parkingRepository.postGarriVexBills(request))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                lastError = e
                delay(200)
            }
        }
        return Result2.Error(lastError!!)
    }

    suspend fun getGarriVexBills(): Result2<List<SeasonTicketBills>> {
        var lastError: Throwable? = null
        for (attempt in 0 until 1) {
            try {
                return Result2.Success(result = parkingRepository.getGarriVexBills())
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                lastError = e
                delay(200)
            }
        }
        return Result2.Error(lastError!!)
    }
}
