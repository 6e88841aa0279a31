package app.booking.model2

import com.kakao.t.library.contactchooserdialog.model.Contact
import payment4.PaymentProviders

/**
 * The booking request that the map keeps once the passenger has confirmed it: the boarding info,
 * the medium booster seats asked for, the payment method, whether the time is local, its time
 * zone and the contact.
 */
data class RequestBooking(
    val boardingInfo: BoardingInfo,
    val carSeatMediumCount: Int,
    val paymentMethod: PaymentProviders.PaymentMethod2,
    val isLocal: Boolean,
    val timeZone: String,
    val contact: Contact
)
