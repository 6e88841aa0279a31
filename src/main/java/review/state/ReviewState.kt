/*
 * Review state is either evaluating one driver for a request, or complete.
 */
package review.state

import booking.BookingDriver

sealed class ReviewState {
  data class Evaluate(val driver: BookingDriver, val reviewRequestSrl: Long) : ReviewState()

  data object Complete : ReviewState()
}
