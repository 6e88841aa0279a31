/*
 * Holds a pickup time and a driver-moved flag that defaults to false; it is not a BookingItem row.
 */
package app.operation

data class PickUpInfoVo(
    val pickUpTime: String,
    val isDriverMoved: Boolean = false,
)
