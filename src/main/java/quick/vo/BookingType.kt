/*
 * Two ways a booking can be made: direct or by reservation.
 */
package quick.vo

enum class BookingType {
    DIRECT,
    RESERVATION
}
