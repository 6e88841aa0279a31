/*
 * Holds one score history entry: optional call and order ids, a description, the score and a zoned
 * creation time.
 */
package com.kakao.t.library.loyalty.data.model.remote

import java.time.ZonedDateTime

data class GradeHistoryDto(
    val history_id: Int,
    val call_id: Int?,
    val order_id: String?,
    val history_description: String,
    val score: Int,
    val created_at: ZonedDateTime,
)
