/*
 * Immutable value in which both the booking id and token may be null.
 */
package parking7

data class CreatePickPrev(
  val bookingId: String?,
  val token: String?
)
