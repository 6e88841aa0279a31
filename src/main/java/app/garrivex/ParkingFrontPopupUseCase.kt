/*
 * Requests the parking front popup from GarriVexApi once and returns it as Success. On failure it
 * waits 200 ms and returns Error holding the exception.
 */
package app.garrivex

import app.popup3.FrontPopup
import app.result.Result2
import app.retry2.RetryHelper
import app.garrivex.api.GarriVexApi
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay

/**
 * 전면 팝업 조회 UseCase
 */
class ParkingFrontPopupUseCase(
    private val parkingRepository: GarriVexApi
) : RetryHelper() {

    suspend operator fun invoke(): Result2<FrontPopup> {
        var lastError: Throwable? = null
        // 1회 시도, 실패 시 200ms 대기 후 실패 반환
        repeat(1) {
            try {
                val response = parkingRepository.getParkingFrontPopup()
                return Result2.Success(response)
            } catch (e: CancellationException) {
                // Cancellation has to escape the generic Throwable catch below, or a cancelled
                // caller would receive an ordinary Error.
                throw e
            } catch (e: Throwable) {
                lastError = e
                delay(200L)
            }
        }
        return Result2.Error(lastError!!)
    }
}
