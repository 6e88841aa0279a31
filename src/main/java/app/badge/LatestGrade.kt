/*
 * Pairs a grade id with an order sequence number.
 */
package app.badge

data class LatestGrade(
  val gradeId: Int,
  val orderSeq: Int,
)
