/*
 * Immutable bundle of booking request inputs: boarding info, estimate number, payment method,
 * point and coupon choices, contact.
 */
package app.booking.model2

import com.kakao.t.library.contactchooserdialog.model.Contact
import payment4.PaymentProviders

data class RequestBookingVo(
    val boardingInfo: BoardingInfo,
    val estimateSrl: Int,
    val paymentMethod: PaymentProviders.PaymentMethod2,
    val tPointApplied: Boolean,
    val couponId: String?,
    val contact: Contact
)
