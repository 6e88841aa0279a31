package app.usecase

import app.galnemex.push.RoamingRepository
import app.model3.CancelPolicy
import booking.session.BookingSessionState
import retrofit2.HttpException
import retrofit2.Response

/**
 * Cancels the booking the session holds, with the reason the rider picked (none before the booking
 * is confirmed). A refused cancel throws, so the screen stays where it is.
 */
class CancelBooking(
    private val roamingRemoteRepository: RoamingRepository,
    private val roamingLocalRepository: BookingSessionState,
) {
    suspend operator fun invoke(cancelReason: CancelPolicy.CancelReason?): Response<Unit> {
        val bookingSrl = roamingLocalRepository.bookingSrl ?: throw IllegalStateException("no booking")
        val response = roamingRemoteRepository.deleteBooking(bookingSrl, cancelReason?.srl?.toString())
        if (!response.isSuccessful) throw HttpException(response)
        return response
    }
}
