/*
 * Stores a booking serial, or clears it with null, in the shared booking session state.
 */
package app.usecase6

import booking.session.BookingSessionState

class BookingSrlUpdater(
    private val roamingLocalRepository: BookingSessionState
) {
    operator fun invoke(bookingSrl: Long?) {
        roamingLocalRepository.bookingSrl = bookingSrl
    }
}
