/*
 * Turns incoming payloads into a flow of Push events: each payload first triggers a booking fetch
 * by its booking_srl, is converted with toPush, and reassignment or new-message pushes are
 * recorded in their stores.
 */
package app.push.usecase

import app.core2.BookingRepository
import app.core2.PushPayloadReceiver
import app.model.Push
import app.popup.repository.NewMessageStore
import app.popup.repository.ReassignedTimeStore
import com.kakao.splyt.data.model.remote.toPush
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import timber.log.Timber

class PushEventHandler(
    private val pushRepository: PushPayloadReceiver,

    private val reassignRepository: ReassignedTimeStore,
        private val newMessageRepository: NewMessageStore,

    private val bookingRepository: BookingRepository,

) {
  suspend operator fun invoke(): Flow<Push> {
    // Refresh the booking for every incoming payload; failures are only logged
    val bookingFlow = pushRepository.listenPayload()
        .onEach {
          // Catching here keeps one failed fetch from ending the whole flow; the payload still
          // continues downstream.
          try {
            bookingRepository.getBooking(it.booking_srl)
          } catch (t: Throwable) {
            Timber.w(t)
          }
        }

    return bookingFlow
        .map { it.toPush() }
        .onEach { push ->
          when (push.notiType) {
            // These store calls sit in onEach, so they run only while a collector consumes the
            // returned flow.
            Push.NotiType.VEHICLE_REASSIGNED -> reassignRepository.reassigned()
            Push.NotiType.RECEIVE_MESSAGE -> newMessageRepository.receiveNewMessage()
            else -> {
              // do nothing

            }
          }
        }
  }
}
