/*
 * Builds a domain Push from a push DTO, or returns null when the DTO has no notification type.
 */
@file:JvmName("PushKt")

package com.kakao.galnemex.domain.model.remote

import com.kakao.galnemex.data.model.remote.PushDto
import com.kakao.galnemex.domain.model.remote.booking.BookingStatus

internal fun PushDto.toPush(): Push? {
    return if (noti_type != null) {
        // Type or status codes with no matching enum value become null fields instead of failing.
        Push(
            Push.NotiType.values().firstOrNull { it.value == noti_type },
            title,
            message,
            BookingStatus.values().firstOrNull { it.value == status },
            booking_srl
        )
    } else null
}
