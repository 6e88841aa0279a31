package com.kakao.galnemex.presentation.map

import com.kakao.galnemex.domain.model.remote.Product
import com.kakao.t.library.contactchooserdialog.model.Contact
import mapmodel.BoardingInfo
import navigation.PinPaymentLaunch
import navigation.toPinPaymentMethod
import payment.Coupon
import payment.PaymentInfo
import payment.PaymentMethodHolder

/**
 * A normal payment method goes to booking through the PIN flow. Any other holder opens payment
 * setup instead.
 */
internal class PaymentConfirmAction(
    private val paymentMethodHolder: PaymentMethodHolder,
    private val fragment: MapFragment,
    private val paymentInfo: PaymentInfo,
    private val coupon: Coupon?,
    private val boardingInfo: BoardingInfo,
    private val contact: Contact,
    private val product: Product,
) : () -> Unit {

    override operator fun invoke() {
        // The smart cast makes paymentMethod readable only inside this branch.
        if (paymentMethodHolder is PaymentMethodHolder.NormalPaymentMethod) {
            // The request is stored on the view model before the PIN flow launches, so it is
            // already set when that flow starts.
            fragment.mapViewModel.setRequestBookingVo(
                paymentMethod = paymentMethodHolder.paymentMethod,
                pointApplied = paymentInfo.isPointApplied,
                couponId = coupon?.id,
                boardingInfo = boardingInfo,
                contact = contact,
                productSrl = product.srl
            )
            fragment.bookingResultLauncher.launch(
                PinPaymentLaunch.BillingRequired(paymentMethodHolder.paymentMethod.toPinPaymentMethod())
            )
        } else {
            // The setup dialog receives the fare's max as the card amount.
            fragment.showPaymentSetupDialog(
                paymentInfo = paymentInfo,
                cardPaymentAmount = product.journeyFare.max
            )
        }
    }
}
