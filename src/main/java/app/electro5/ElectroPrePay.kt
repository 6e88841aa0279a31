/*
 * Holds only the booking id of a prepayment.
 */
package app.electro5

data class ElectroPrePay(
    val bookingId: Int
)
