/*
 * Drop-off time, optional review score, and tooltip flag defaulting to false.
 */
package app.operation

data class DropOffInfoVo (
  val dropOffTime: String,
  val reviewScore: Int?,
  val isShownTooltip: Boolean = false
)
