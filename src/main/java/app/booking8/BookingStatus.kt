/*
 * Lists the states a booking can be in, each holding its own name as its string value, and groups
 * ARRIVAL, PASSENGER_WAITING and DRIVING as onboard states.
 */
package app.booking8

enum class BookingStatus(val value: String) {
    REQUEST("REQUEST"),
    CONFIRMED("CONFIRMED"),
    FAILED("FAILED"),
    CANCELED("CANCELED"),
    PASSENGER_WAITING("PASSENGER_WAITING"),
    ARRIVAL("ARRIVAL"),
    DRIVING("DRIVING"),
    COMPLETED("COMPLETED"),
    NO_SHOW("NO_SHOW"),
    DISABLED("DISABLED"),
    OPERATION_CANCELED("OPERATION_CANCELED");

    /**
     * Only those three states give true; every other state gives false.
     */
    val isOnboard: Boolean
        get() {
            return when (this) {
                ARRIVAL, PASSENGER_WAITING, DRIVING -> true
                else -> false
            }
        }
}
