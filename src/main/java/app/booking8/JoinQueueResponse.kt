/*
 * Holds the answer to a queue join request, with an optional waiting count and rank.
 */
package app.booking8

import java.time.LocalDateTime

data class JoinQueueResponse(
    val userId: String,
    val requestTime: LocalDateTime,
    val isJoinPossible: Boolean,
    val waitingDetail: WaitingDetail?
) {
    data class WaitingDetail(
        val waitingCount: Int,
        val waitingRank: Int
        )
}
