/*
 * Maps each push event code to the screen the app should open, passing along the push's call id
 * where that screen needs one.
 */
package app.usecase7

import app.booking7.Destination
import app.booking7.Destination.Home
import app.booking7.Destination.ReservationInfo
import app.booking8.PushMessage

/**
 * PUSH 이벤트를 이동할 화면([Destination])으로 변환한다
 */
class PushToRouteEventMapper {
  operator fun invoke(push: PushMessage) = when (push.eventCode) {
    PushMessage.EventCode.CHECK_BUS_CARD -> Destination.CardManagement
    PushMessage.EventCode.REGULAR_BOOKING_CONFIRM -> ReservationInfo(push.callId)
    PushMessage.EventCode.ADVANCE_RESERVATION_PERIOD -> Home
    PushMessage.EventCode.SUSPENSION -> Destination.Suspension
    // NO_SHOW opens the completion screen for the call with the flag set to true.
    PushMessage.EventCode.NO_SHOW -> Destination.Complete(push.callId, true)
    // ARRIVAL needs a reviewRequestId; checkNotNull throws IllegalStateException naming the push
    // when it is null.
    PushMessage.EventCode.ARRIVAL -> Destination.Review(
        push.callId, checkNotNull(push.reviewRequestId) { "required reviewRequestId: $push" }.toLong())

    // All in-ride progress events open the boarding map for the call.
    PushMessage.EventCode.START_DRIVING,
    PushMessage.EventCode.READY_TO_GET_ON,
    PushMessage.EventCode.GET_ON,
    PushMessage.EventCode.GET_ON_CONFIRMED,
    PushMessage.EventCode.READY_TO_GET_OFF,
    PushMessage.EventCode.DELAY -> Destination.BoardingMap(push.callId)
  }
}
