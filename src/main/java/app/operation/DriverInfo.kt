/*
 * Driver details with arrival and unread-message flags, both false by default.
 */
package app.operation

import booking.BookingDriver

data class DriverInfoVo (
  val driver: BookingDriver,
  val isArrivingSoon: Boolean = false,
  val hasUnreadMessage: Boolean = false,
)
