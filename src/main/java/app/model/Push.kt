/*
 * Holds a push's kind, optional title, message, bookingSrl and RideStatus; UNKNOWN covers
 * unrecognised kinds.
 */
package app.model

data class Push(
    val notiType: NotiType,
    val title: String?,
    val message: String,
    val bookingSrl: Long,
    val status: RideStatus
) {
    enum class NotiType { CHANGE_STATUS, VEHICLE_REASSIGNED, RECEIVE_MESSAGE, FAILED_TO_CHARGE, UNKNOWN }
}
