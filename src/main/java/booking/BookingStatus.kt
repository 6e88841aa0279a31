/*
 * Lists booking states with their wire strings, plus a check that groups three of them.
 */
package booking

enum class BookingStatus(
    val value: String
) {
    REQUEST("Request"),
    DRIVER_NOT_FOUND("DriverNotFound"),
    EN_ROUTE("EnRoute"),
    CANCELED("Canceled"),
    ARRIVING("Arriving"),
    ARRIVED("Arrived"),
    ON_BOARD("OnBoard"),
    NO_SHOW("NoShow"),
    COMPLETED("Completed")
}

/**
 * Returns true only for ARRIVING, ARRIVED and ON_BOARD, and false for every other status,
 * including REQUEST and COMPLETED.
 */
fun BookingStatus.isOperation(): Boolean =
    this == BookingStatus.ARRIVING ||
            this == BookingStatus.ARRIVED ||
            this == BookingStatus.ON_BOARD
