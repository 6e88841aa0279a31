/*
 * Pairs each of the two booking states with its lowercase string value.
 */
package app.booking7

enum class BookingStatus(val value: String) {
    WAITING("waiting"),
    JOIN("join"),
}
