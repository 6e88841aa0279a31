/*
 * Cancels a booking by packing the chosen fee and reason into one cancel request and sending it to
 * the rental API.
 */
package app.rentcar.usecase

import com.kakao.rentcar.rental.data.entity.CancelDTO
import com.kakao.rentcar.rental.domain.entity.CancelInfo
import rental.data.api.RentalApi

class CancelBookingUseCase(private val rentcarApi: RentalApi) {
    suspend operator fun invoke(
        bookingId: String,
        cancelFee: CancelInfo.CancelFee,
        cancelReason: CancelInfo.CancelReason,
    ) {
        // The fee amount comes from asking the fee object about the given reason, so both
        // arguments shape what is sent.
        rentcarApi.cancelBookings(
            bookingId,
            CancelDTO(
                cancelFee.getCancelFee(cancelReason),
                cancelReason.type,
                cancelReason.subType,
                cancelReason.getCustomReasonOrNull(),
            )
        )
    }
}
