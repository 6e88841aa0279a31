/*
 * Builds a RealTime only when all three fields are present, otherwise returns null.
 */
package com.kakao.mdrt.data.model.remote

import app.booking8.RealTime
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

internal fun RealTimeDto.toRealTime(): RealTime? {
    if (estimateGetOnTime != null && isDelay != null && delayTime != null) {
        // Expects minute precision with a space separator, so text with seconds or another layout
        // makes parse throw.
        val time = LocalDateTime.parse(estimateGetOnTime, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"))
        return RealTime(time, isDelay, delayTime)
    }
    return null

}
