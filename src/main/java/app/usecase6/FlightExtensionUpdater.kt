/*
 * Sends a flight number as a booking extension for the booking held in session state and returns
 * the raw HTTP response.
 */
package app.usecase6

import booking.session.BookingSessionState
import app.galnemex.push.RoamingRepository
import retrofit2.Response

class FlightExtensionUpdater(
    private val roamingRemoteRepository: RoamingRepository,
    private val roamingLocalRepository: BookingSessionState,
) {
    suspend operator fun invoke(flightNumber: String): Response<Unit> {
        // No stored booking serial means no request is sent.
        val bookingSrl = roamingLocalRepository.bookingSrl ?: throw IllegalStateException()
        return roamingRemoteRepository.putBookingExtensions(
            bookingSrl = bookingSrl,
            flightNumber = flightNumber,
        )
    }
}
