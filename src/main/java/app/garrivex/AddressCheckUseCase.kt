/*
 * Looks up the full address for a coordinate pair through AddressLookup, making one attempt and
 * wrapping the outcome in Result2. A failure pauses 200 ms and then comes back as Result2.Error,
 * while cancellation is rethrown instead of being wrapped.
 */
package app.garrivex

import app.result.Result2
import app.retry2.RetryHelper
import app.garrivex.api.AddressLookup
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay

/**
 * [네트워크] 좌표로 전체 주소 조회 UseCase
 */
class AddressCheckUseCase(
    private val naviRepository: AddressLookup
) : RetryHelper() {

    suspend operator fun invoke(katecX: Int, katecY: Int): Result2<String?> {
        var lastError: Throwable? = null
        // 1회 시도, 실패 시 200ms 대기 후 실패 반환
        repeat(1) {
            try {
                val address = naviRepository.getAddress(
                    katecX = katecX,
                    katecY = katecY
                )
                // A null lookup result still counts as success and gives Success(null).
                return Result2.Success(address?.fullAddress)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                lastError = e
                delay(200L)
            }
        }
        return Result2.Error(lastError!!)
    }
}
