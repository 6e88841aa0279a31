/*
 * Turns a reservation event notice into ResEventNoti by translating its reason code into an event
 * type.
 */
package com.kakao.splyt.data.model.remote.booking

import app.booking.model.ResEventNoti

/**
 * delay_minutes is not carried into ResEventNoti, and createdAt passes through unparsed.
 */
fun ResEventNotiDto.toResEventNoti(): ResEventNoti {
    return ResEventNoti(
        event = unexpectedReason(this.reason_code),
        createdAt = this.created_at,
    )
}

/**
 * Matching is exact and case-sensitive. "customer_noshow" gives CUSTOMER_NOSHOW,
 * "vehicle_reassigned" gives DRIVER_REASSIGNED, and any other code, such as "Customer_Noshow",
 * gives UNKNOWN.
 */
private fun unexpectedReason(reason: String): ResEventNoti.EventType {
    return when (reason) {
        "customer_noshow" -> ResEventNoti.EventType.CUSTOMER_NOSHOW
        "vehicle_reassigned" -> ResEventNoti.EventType.DRIVER_REASSIGNED
        else -> ResEventNoti.EventType.UNKNOWN
    }
}
