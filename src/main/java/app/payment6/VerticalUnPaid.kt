/*
 * An unpaid record; id, method and payKey are required, and the rest may be null.
 */
package app.payment6

data class VerticalUnPaid(
    val callId: String?,
    val fare: Long?,
    val id: Long,
    val method: String,
    val payKey: String,
    val reason: String?,
)
