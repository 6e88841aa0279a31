/*
 * Sends a new drop-off time for a booking to the rental API and returns the Extend.Info it was
 * given.
 */
package app.rentcar.usecase

import com.kakao.rentcar.rental.data.entity.ExtendReturnTimeDTO
import com.kakao.rentcar.rental.domain.entity.Extend
import rental.data.api.RentalApi

class ExtendReturnTimeUseCase(
    private val rentcarApi: RentalApi
) {
    suspend operator fun invoke(
        bookingId: String,
        extendInfo: Extend.Info
    ): Extend.Info {
        // Only dropoffDatetime is sent, and the call's return value is discarded.
        rentcarApi.extendReturnTime(
            bookingId,
            ExtendReturnTimeDTO(
                extendInfo.dropoffDatetime
            )
        )
        // The input is returned unchanged, so the result never reflects what the server stored; an
        // exception from the call above propagates instead.
        return extendInfo
    }
}
