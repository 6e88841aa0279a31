/*
 * Clears local state after a booking ends. It marks the booking id complete in the list loader,
 * cancels the notification with id 10, and resets the stored booking status and the new-message
 * flag.
 */
package app.booking2

import app.api6.ListLoader
import app.api6.NotificationPresenter
import app.core2.BookingRepository
import app.popup.repository.NewMessageStore

class BookingCleanup(
    private val activeCallApi: ListLoader,
    private val bookingRepository: BookingRepository,
    private val newMessageRepository: NewMessageStore,
    private val notificationApi: NotificationPresenter,
) {

    operator fun invoke(bookingSrl: Long) {
        activeCallApi.complete(bookingSrl.toString())
        notificationApi.cancel(ID_NOTIFICATION)
        bookingRepository.clearBookingStatus()
        newMessageRepository.clearNewMessage()
    }

    companion object {
        const val ID_NOTIFICATION = 10
    }
}
