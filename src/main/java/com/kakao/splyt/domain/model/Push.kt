/*
 * Turns a push DTO into a domain Push by mapping the notification type string to an enum and
 * converting the status through toStatus.
 */
package com.kakao.splyt.domain.model

import com.kakao.splyt.data.dto.PushDto

data class Push(val noti_type: Type, val title: String?, val message: String, val booking_srl: Long?, val status: Status) {
    public enum class Type { CHANGE_STATUS, VEHICLE_REASSIGNED, RECEIVE_MESSAGE, FAILED_TO_CHARGE, UNKNOWN}
}

/**
 * Matching is exact, so an unlisted or differently cased string such as "Change_Status" becomes
 * UNKNOWN.
 */
fun String.toPushType(): Push.Type {
    return when(this) {
        "failed_to_charge" -> Push.Type.FAILED_TO_CHARGE
        "change_status" -> Push.Type.CHANGE_STATUS
        "chat_message_created" -> Push.Type.RECEIVE_MESSAGE
        "vehicle_reassigned" -> Push.Type.VEHICLE_REASSIGNED
        else -> Push.Type.UNKNOWN
    }
}

fun PushDto.toPush(): Push {
    // A null message becomes an empty string, which keeps Push.message non-null.
    return Push(noti_type.toPushType(), title, message ?: "", booking_srl, status.toStatus())
}
