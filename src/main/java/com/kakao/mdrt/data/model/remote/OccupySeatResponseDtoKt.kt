/*
 * Converts the reply to OccupySeatResponse and maps every seat entry through toSeatInfo in its
 * original order.
 */
package com.kakao.mdrt.data.model.remote

import app.booking8.OccupySeatResponse

fun OccupySeatResponseDto.toOccupySeatResponse() =
    OccupySeatResponse(
        expirationTime = expirationTime,
        bookingList = bookingList.map { it.toSeatInfo() },
    )
