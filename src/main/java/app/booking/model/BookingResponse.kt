/*
 * Booking id with pickup and dropoff locations and a status string.
 */
package app.booking.model

import java.io.Serializable

data class BookingResponse(
    val bookingId: Long,
    val pickup: BookingLocation,
    val dropoff: BookingLocation,
    val status: String,
): Serializable
