/*
 * Converts deserialized history entries into the app.badge domain model.
 */
package app.loyalty.badge

import java.time.ZoneId

fun GradeHistoryDto.toGradeHistory(): app.badge.GradeHistory {
    // Keeps the same instant but shows it in Seoul time, so 00:00Z becomes 09:00+09:00.
    val time = createdAt
        .withZoneSameInstant(ZoneId.of("Asia/Seoul"))
    return app.badge.GradeHistory(
        historyId,
        callId,
        orderId,
        historyDescription,
        score,
        time
    )
}
