/*
 * Carries a reservation push's call id, message and type to subscribers.
 */
package push

class ReservationEvent(val callId: String, val message: String, val type: PushType2)
