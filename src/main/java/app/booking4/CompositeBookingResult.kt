/*
 * Models a composite booking load as one of four cases, with Success carrying the bookings and
 * both screen states.
 */
package app.booking4

import app.billing.Booking
import com.brisavik.navi.vertical.common.exception.VerticalApiException

sealed class CompositeBookingResult {
    /**
     * result() gives the Success, or null for any other case.
     */
    operator fun invoke(): Success? = this as? Success

    object Idle : CompositeBookingResult()

    data class Success(
        val bookings: List<Booking>,
        val detail: CompositeBookingDetailState,
        val price: CompositeBookingPriceState,
    ) : CompositeBookingResult()

    // The booking fetch failed: the server's error, or the call itself
    data class ApiError(val error: VerticalApiException) : CompositeBookingResult()

    data class Exception(val error: VerticalApiException) : CompositeBookingResult()
}
