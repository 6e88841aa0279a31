/*
 * Starts a pending payment from the map state: it stores the booking request on the view model,
 * then launches PIN entry for the chosen payment method.
 */
package com.kakao.galnemex.presentation.map

import app.booking.model2.LocationState
import app.identity.PinAction
import app.identity.toPinPaymentMethod
import app.paymentmethod.repository.PaymentMethodChoice
import payment4.PaymentInfo
import com.kakao.gtrip.presentation.map.MapFragment
import com.kakao.parking.delegates.payment.v2.model.PinPaymentLaunch

private class PendingPaymentHandler(
    private val paymentInfo: PaymentInfo,
    private val fragment: MapFragment,
) : (MapState) -> Unit {

  override fun invoke(mapState: MapState) {
    // Nothing happens unless a payment is pending.
    if (!mapState.hasPendingPayment) return
    
    val fareState =
        mapState.bottomSheet.invoke() as? LocationState.Fare ?: return
    
    val paymentChoice = paymentInfo.paymentMethod
    // Only a normal payment choice with a non-null method and a fare state with a product go
    // further; other cases return silently.
    if (paymentChoice is PaymentMethodChoice.NormalPaymentChoice) {
      val normalPaymentChoice = paymentChoice.paymentMethod
      if (normalPaymentChoice != null) {
        val boardingInfo = fareState.boardingInfo
        val product = fareState.product ?: return
        val contactWithBillingState = fareState.contact
        // A coupon id is sent only when a coupon is applied; otherwise couponId is null.
        val coupon =
            if (paymentInfo.isCouponApplied()) paymentInfo.coupon else null

        fragment.mapViewModel.setRequestBookingVo(
            paymentMethod = normalPaymentChoice,
            tPointApplied = paymentInfo.isPointApplied(),
            couponId = coupon?.id,
            boardingInfo = boardingInfo,
            contact = contactWithBillingState,
            estimateSrl = product.srl,
        )
        
        // 결제 실행
        fragment.pinPaymentLauncher.launch(
            PinPaymentLaunch(PinAction.EnterPin(toPinPaymentMethod(normalPaymentChoice)))
        )
      }
    }
  }
}
