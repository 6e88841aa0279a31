/*
 * Creates bookings through the repository and converts the result into a domain Booking for
 * callers.
 */
package app.rentcar.usecase

import app.rental.repository2.BookingRepository
import com.kakao.rentcar.rental.domain.entity.Booking
import com.kakao.rentcar.rental.domain.entity.CreateBookings

class CreateBookingUseCase(private val bookingRepository: BookingRepository) {
    /**
     * Repository failures propagate unchanged, with no retry or fallback here.
     */
    suspend operator fun invoke(createBookings: CreateBookings): Booking =
        bookingRepository.createBookings(createBookings).toBooking()
}
