/*
 * Asks the seat controller repository to occupy seats, forwarding the type, the optional regular
 * booking id and the seat list by name.
 */
package app.usecase7

import app.booking.repository.SeatControllerRepository
import app.booking8.OccupySeatResponse
import app.booking8.SeatInfo

class OccupySeatUseCase(
    private val seatControllerRepository: SeatControllerRepository
) {
    suspend operator fun invoke(
        type: String,
        regularBookingId: String?,
        bookingList: List<SeatInfo>
    ): OccupySeatResponse = seatControllerRepository.occupySeat(
        type = type,
        regularBookingId = regularBookingId,
        bookingList = bookingList
    )
}
