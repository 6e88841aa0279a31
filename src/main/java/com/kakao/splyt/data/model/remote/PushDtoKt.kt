/*
 * Converts a PushDto to Push, and turns a missing message into empty text.
 */
package com.kakao.splyt.data.model.remote

import app.model.Push
import app.model.RideStatus
import app.model.toPushType

fun PushDto.toPush(): Push =
    Push(
        notiType = noti_type.toPushType(),
        title = title,
        message = message ?: "",
        bookingSrl = booking_srl,
        status = RideStatus.entries.find { it.value == status } ?: RideStatus.UNKNOWN
    )
