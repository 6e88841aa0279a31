package model

import booking.BookingStatus

/** Where a received booking stands: its status, and whether the boarding is being prepared. */
data class BookingProcessVo(
    val status: BookingStatus,
    val isBoardingPreparation: Boolean
)
