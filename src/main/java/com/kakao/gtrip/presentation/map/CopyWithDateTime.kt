package com.kakao.gtrip.presentation.map

import app.booking.model2.BoardingInfo
import java.time.ZonedDateTime

/**
 * Deferred copy of boardingInfo with only its boarding date-time replaced.
 */
class CopyWithDateTime(private val boardingInfo: BoardingInfo, private val dateTime: ZonedDateTime) : suspend () -> BoardingInfo {
    override suspend fun invoke(): BoardingInfo = boardingInfo.copy(boardingDateTime = dateTime)
}
