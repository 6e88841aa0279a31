/*
 * Fetches the booking confirmation for a car and station pair, adding a localized coupon
 * description string that the booking service receives as its fourth argument.
 */
package usecase

import app.resources6.StringIds
import app.sharing.repository.BookingService
import app.util.StringProvider
import com.kakao.rentcar.sharing.domain.entity.ConfirmBooking

internal class GetConfirmBookingUseCase(
    private val bookingRepository: BookingService,
    private val resourceProvider: StringProvider
) {
    /**
     * The coupon description string is resolved again on each call.
     */
    suspend operator fun invoke(
        carId: String,
        startStationId: String,
        endStationId: String?
    ): ConfirmBooking =
        bookingRepository.getConfirmBooking(
            carId,
            startStationId,
            endStationId,
            resourceProvider.getString(StringIds.rentcar_coupon_description)
        )
}
