package app.usecase6

import app.galnemex.push.RoamingRepository
import booking.BookingDetail
import booking.session.BookingSessionState

/**
 * The detail of the booking the session holds; with no booking in the session it throws
 * IllegalStateException before any request.
 */
class GetBookingDetailUseCase(
    private val roamingRemoteRepository: RoamingRepository,
    private val roamingLocalRepository: BookingSessionState,
) {
    suspend operator fun invoke(): BookingDetail {
        val bookingSrl = roamingLocalRepository.bookingSrl ?: throw IllegalStateException("no booking")
        return roamingRemoteRepository.getBooking(bookingSrl)
    }
}
