/*
 * Converts queue-join response DTOs into JoinQueueResponse, parsing the request-time text and
 * mapping the optional waiting detail.
 */
package com.kakao.mdrt.data.model.remote

import app.booking8.JoinQueueResponse
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

/**
 * LocalDateTime.parse throws if requestTime does not match yyyy-MM-dd HH:mm:ss, for example with a
 * T separator or without seconds.
 */
fun JoinQueueResponseDto.toJoinQueueResponse(): JoinQueueResponse {
    return JoinQueueResponse(
        userId = userId,
        requestTime = LocalDateTime.parse(
            requestTime, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
        ),
        isJoinPossible = isJoinPossible,
        waitingDetail = with(waitingDetail) {
            // A null waitingDetail stays null, since ?. maps only a present value.
            this?.toWaitingDetail()
        }
    )
}

fun JoinQueueResponseDto.WaitingDetailDto.toWaitingDetail(): JoinQueueResponse.WaitingDetail {
    return JoinQueueResponse.WaitingDetail(
        waitingCount = waitingCount,
        waitingRank = waitingRank
    )
}
