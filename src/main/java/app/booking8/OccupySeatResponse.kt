/*
 * Pairs an expiration time string with a list of SeatInfo entries.
 */
package app.booking8

data class OccupySeatResponse(
    val expirationTime: String,
    val bookingList: List<SeatInfo>
)
