/*
 * Registers a parking pass through the repository in a single attempt, returning the response as
 * Result2.Success or the caught throwable as Result2.Error; cancellation is rethrown so the
 * calling coroutine stops instead of reporting an error.
 */
package app.booking3

import java.util.concurrent.CancellationException

import app.result.Result2

import parking2.ParkingPassRegisterRequest
import parking2.ParkingPassRegisterResp

import repository.ParkingRepository

import app.retry2.RetryHelper

import kotlinx.coroutines.delay

class ParkingPassRegisterUseCase(private val parkingRepository: ParkingRepository) : RetryHelper() {
    suspend operator fun invoke(parkingPassRegisterRequest: ParkingPassRegisterRequest): Result2<ParkingPassRegisterResp> {
        val maxAttempts = 1
        var lastError: Throwable? = null
        var attempt = 0
        // With maxAttempts at 1 the body runs once, and after a failure it still waits 200 ms
        // before falling through to the error return.
        while (attempt < maxAttempts) {
            try {
                val resp = parkingRepository.postParkingPassRegister(parkingPassRegisterRequest)
                return Result2.Success(resp)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                lastError = e
            }
            delay(200L)
            attempt++
        }
        return Result2.Error(lastError!!)
    }
}
