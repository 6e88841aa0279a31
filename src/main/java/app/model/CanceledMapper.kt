/*
 * Builds a Canceled model from a booking transaction, turning its string codes into enums and
 * copying time, memo and billing error.
 */
package app.model

import app.booking.model.BookingTransaction

fun BookingTransaction.toCanceled(): Canceled {
    // Statuses match RideStatus.value exactly, so "canceled" yields UNKNOWN, as does any unlisted
    // who code such as "X".
    return Canceled(
        canceledBy = when(who) {
            "B" -> app.model.CancelActor.BILLING
            "R" -> app.model.CancelActor.RIDER
            "D" -> app.model.CancelActor.DRIVER
            "S" -> app.model.CancelActor.ERROR
            else -> app.model.CancelActor.UNKNOWN
        },
        prevStatus = app.model.RideStatus.entries.firstOrNull { it.value == this.prevStatus } ?: app.model.RideStatus.UNKNOWN,
        status = app.model.RideStatus.entries.firstOrNull { it.value == this.status } ?: app.model.RideStatus.UNKNOWN,
        createdAt = this.createdAt,
        reason = this.memo,
        billingError = this.billingError
    )
}
