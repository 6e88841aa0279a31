/*
 * Looks up cancellation info for a booking when the company has switched it to another car, and
 * reduces it to just the fee.
 */
package app.rentcar.usecase

import com.kakao.rentcar.rental.domain.entity.CancelInfoByCompanyChangedCar
import rental.data.api.RentalApi

/**
 * 업체가 다른 차량으로 변경하였을 때, 예약 취소 정보 조회
 */
class CancelInfoByCompanyChangedCarUseCase(private val rentcarApi: RentalApi) {

    suspend operator fun invoke(bookingId: String): CancelInfoByCompanyChangedCar {
        // This uses the same API call as CancelInfoUseCase, but only cancelFee is copied into the
        // result and every other CancelInfo field is dropped.
        return rentcarApi.getCancelInfo(bookingId)
            .toCancelInfo()
            .let { CancelInfoByCompanyChangedCar(cancelFee = it.cancelFee) }
    }
}
