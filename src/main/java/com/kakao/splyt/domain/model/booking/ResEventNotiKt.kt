/*
 * Converts booking event DTOs into domain notices, translating raw reason code strings into the
 * reason enum and passing the creation time through unchanged.
 */
@file:JvmName("ResEventNotiKt")

package com.kakao.splyt.domain.model.booking

import com.kakao.splyt.data.dto.ResEventNotiDto

fun ResEventNotiDto.toResEventNoti(): ResEventNoti {
    return ResEventNoti(
        event = reason_code.unexpectedReason,
        createdAt = created_at
    )
}

/**
 * Null or unmatched codes yield UNKNOWN; "vehicle_reassigned" maps to DRIVER_REASSIGNED.
 */
private val String?.unexpectedReason
    get() = when (this) {
        "customer_noshow" -> ResEventNoti.UnexpectedReason.CUSTOMER_NOSHOW
        "vehicle_reassigned" -> ResEventNoti.UnexpectedReason.DRIVER_REASSIGNED
        else -> ResEventNoti.UnexpectedReason.UNKNOWN
    }
