package app.electro8

import app.electro2.ElectroBookingDetailResp
import app.result.Result2
import app.retry2.RetryHelper
import electro.api2.ElectroService
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay

/**
 * Use case lấy chi tiết booking theo id.
 * Thử tối đa 1 lần, chờ 200ms sau mỗi lần lỗi.
 */
class BookingDetailUseCase(
    private val electroRepository: ElectroService
) : RetryHelper() {
    suspend operator fun invoke(bookingId: Int): Result2<ElectroBookingDetailResp> {
        var lastError: Throwable? = null
        repeat(1) {
            try {
                val detail = electroRepository.getElectroBookingDetail(bookingId)
                return Result2.Success(detail)
            } catch (e: CancellationException) {
                // Cancellation must propagate; the Throwable catch below would otherwise turn it
                // into Result2.Error.
                throw e
            } catch (e: Throwable) {
                lastError = e
                delay(200L)
            }
        }
        // Non-null here: the single attempt either returned, threw or set lastError.
        return Result2.Error(lastError!!)
    }
}
