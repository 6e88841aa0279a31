/*
 * Runs when payment is confirmed. With a normal payment choice, it stores the booking request in
 * the view model and then opens PIN entry for that payment method. Any other choice opens the
 * payment setup dialog instead.
 */
package com.kakao.galnemex.presentation.map

import app.booking.model2.BoardingInfo
import app.identity.PinAction
import app.identity.toPinPaymentMethod
import app.model3.Product
import app.paymentmethod.repository.PaymentMethodChoice
import com.kakao.gtrip.presentation.map.MapFragment
import com.kakao.parking.delegates.payment.v2.model.PinPaymentLaunch
import com.kakao.t.library.contactchooserdialog.model.Contact
import payment4.Coupon2
import payment4.PaymentInfo

internal class PaymentConfirmAction(
    private val paymentMethodHolder: PaymentMethodChoice,
    private val fragment: MapFragment,
    private val paymentInfo: PaymentInfo,
    private val coupon: Coupon2?,
    private val boardingInfo: BoardingInfo,
    private val contact: Contact,
    private val product: Product,
) : () -> Unit {

    override operator fun invoke() {
        if (paymentMethodHolder is PaymentMethodChoice.NormalPaymentChoice) {
            // The booking request is saved before the PIN launcher starts, so the view model holds
            // it by the time PIN entry opens; a missing coupon gives a null couponId, and the
            // product's srl becomes the estimate reference.
            fragment.mapViewModel.setRequestBookingVo(
                paymentMethod = paymentMethodHolder.paymentMethod,
                tPointApplied = paymentInfo.isPointApplied(),
                couponId = coupon?.id,
                boardingInfo = boardingInfo,
                contact = contact,
                estimateSrl = product.srl
            )
            fragment.pinPaymentLauncher.launch(
                PinPaymentLaunch(PinAction.EnterPin(toPinPaymentMethod(paymentMethodHolder.paymentMethod)))
            )
        } else {
            // Any other PaymentMethodChoice goes to setup, with the fare taken from the journey
            // fare's max value converted to Long.
            fragment.showPaymentSetupDialog(
                paymentInfo = paymentInfo,
                fare = product.journeyFare.max.toLong()
            )
        }
    }
}
