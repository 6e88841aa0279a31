package app.booking4

import app.vertical3.VerticalCode

/**
 * Carries toolbar data: the POI name, the vertical code and whether cancel is offered.
 */
data class BookingToolbarInfo(
    val poiName: String,
    val verticalCode: VerticalCode,
    val cancelAvailable: Boolean,
)
