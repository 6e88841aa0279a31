/*
 * Maps a push type string to Push.NotiType by exact, case-sensitive match; any unlisted string
 * gives UNKNOWN.
 */
package app.model

fun String.toPushType(): Push.NotiType {
    return when (this) {
        "failed_to_charge" -> Push.NotiType.FAILED_TO_CHARGE
        "change_status" -> Push.NotiType.CHANGE_STATUS
        "chat_message_created" -> Push.NotiType.RECEIVE_MESSAGE
        "vehicle_reassigned" -> Push.NotiType.VEHICLE_REASSIGNED
        else -> Push.NotiType.UNKNOWN
    }
}
