/*
 * Fetches one booking by id from the rental API and converts the response into the domain Booking.
 */
package app.rentcar.usecase

import com.kakao.rentcar.rental.domain.entity.Booking
import rental.data.api.RentalApi

/**
 * 예약 정보 조회
 */
class BookingUseCase(private val rentcarApi: RentalApi) {
    suspend operator fun invoke(bookingId: String): Booking {
        return rentcarApi.getBookings(bookingId).toBooking()
    }
}
