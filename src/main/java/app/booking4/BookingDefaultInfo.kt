/*
 * Immutable value holding a booking's defaults; the car, place and second vertical fields may be
 * null.
 */
package app.booking4

import app.vertical3.VerticalCode

data class BookingDefaultInfo(
    val bookingId: Int,
    val verticalCode: VerticalCode,
    val poiName: String,
    val carNumber: String?,
    val carModel: String?,
    val placeId: String?,
    val vertical: VerticalCode?
)
