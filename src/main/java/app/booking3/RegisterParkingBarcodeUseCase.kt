/*
 * Registers a barcode against a booking id through the parking repository in one attempt; success
 * carries Unit, and any failure other than cancellation becomes Result2.Error after a 200 ms
 * pause.
 */
package app.booking3

import java.util.concurrent.CancellationException

import app.result.Result2

import repository.ParkingRepository

import app.retry2.RetryHelper

import kotlinx.coroutines.delay

class RegisterParkingBarcodeUseCase(private val parkingRepository: ParkingRepository) : RetryHelper() {
    suspend operator fun invoke(bookingId: String, barcode: String): Result2<Unit> {
        val maxAttempts = 1
        var lastError: Throwable? = null
        var attempt = 0
        while (attempt < maxAttempts) {
            try {
                parkingRepository.registerParkingBarcode(bookingId, barcode)
                return Result2.Success(Unit)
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
