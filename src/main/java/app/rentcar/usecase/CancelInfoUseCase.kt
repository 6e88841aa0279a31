/*
 * Fetches cancellation info for a booking id from the rental API and returns the whole converted
 * CancelInfo, unfiltered.
 */
package app.rentcar.usecase

import com.kakao.rentcar.rental.domain.entity.CancelInfo
import rental.data.api.RentalApi

/**
 * 예약 취소 정보 조회
 */
class CancelInfoUseCase(private val rentcarApi: RentalApi) {
    suspend operator fun invoke(bookingId: String): CancelInfo {
        return rentcarApi.getCancelInfo(bookingId).toCancelInfo()
    }
}
