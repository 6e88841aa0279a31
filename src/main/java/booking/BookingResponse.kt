/*
 * Holds a booking's serial number and its parsed status.
 */
package booking

data class BookingResponse(
    val srl: Long,
    val status: BookingStatus
)
