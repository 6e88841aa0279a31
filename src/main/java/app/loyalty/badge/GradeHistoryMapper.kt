package app.loyalty.badge

import java.time.ZoneId

fun GradeHistoryDto.toGradeHistory(): com.badge.GradeHistory {
    // Same instant, Seoul offset: 00:00Z becomes 09:00+09:00.
    val time = createdAt
        .withZoneSameInstant(ZoneId.of("Asia/Seoul"))
    return com.badge.GradeHistory(
        historyId,
        callId,
        orderId,
        historyDescription,
        score,
        time
    )
}
