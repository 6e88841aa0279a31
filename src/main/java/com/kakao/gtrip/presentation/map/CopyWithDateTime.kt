package com.kakao.gtrip.presentation.map

import mk.BoardingInfo
import nj0.DateTime

/**
 * Deferred copy of boardingInfo with only its dateTime replaced.
 */
class CopyWithDateTime(private val boardingInfo: BoardingInfo, private val dateTime: DateTime) : suspend () -> BoardingInfo {
    override suspend fun invoke(): BoardingInfo = boardingInfo.copy(dateTime = dateTime)
}
