/*
 * Identifies an unpaid item by booking ID and unpaid ID, and either of them may be null.
 */
package parking7

data class Unpaid(
    val bookingId: String?,
    val unpaidId: Long?
)
