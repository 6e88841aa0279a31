/*
 * Clears the stored detail address through the booking repository; it takes no input and returns
 * nothing.
 */
package app.rentcar.usecase

import app.rental.repository2.BookingRepository

/**
 * 상세 주소 초기화
 */
class ClearDetailAddressUseCase(
    private val bookingRepository: BookingRepository
) {

    suspend operator fun invoke() {
        bookingRepository.clearDetailAddress()
    }
}
