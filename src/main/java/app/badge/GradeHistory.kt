/*
 * Holds one score history entry, optionally linked to a call or order.
 */
package app.badge

import java.time.ZonedDateTime

data class GradeHistory(
  val historyId: Int,
  val callId: Int?,
  val orderId: String?,
  val historyDescription: String,
  val score: Int,
  val createdAt: ZonedDateTime
)
