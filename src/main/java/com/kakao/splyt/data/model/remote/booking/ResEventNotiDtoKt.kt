package com.kakao.splyt.data.model.remote.booking

import app.booking.model.EventNotification

/**
 * delay_minutes is not carried into EventNotification, and createdAt passes through unparsed.
 */
fun ResEventNotiDto.toResEventNoti(): EventNotification {
    return EventNotification(
        type = unexpectedReason(this.reason_code),
        createdAt = this.created_at,
    )
}

/**
 * Exact, case-sensitive match. Any other reason_code becomes UNKNOWN.
 */
private fun unexpectedReason(reason: String): EventNotification.EventType {
    return when (reason) {
        "customer_noshow" -> EventNotification.EventType.CUSTOMER_NOSHOW
        "vehicle_reassigned" -> EventNotification.EventType.DRIVER_REASSIGNED
        else -> EventNotification.EventType.UNKNOWN
    }
}
