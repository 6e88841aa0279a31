package model

/** Head of a received booking: the status title, its subtitle and the reservation number. */
data class BookingReceivedVo(
    val title: String,
    val subtitle: String,
    val reservationNumber: String?
)
