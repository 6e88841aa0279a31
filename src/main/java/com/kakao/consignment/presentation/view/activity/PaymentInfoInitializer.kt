/*
 * Wraps the coupon payment view model so payment info, including null, can be handed to
 * initPaymentInfo as a plain function value.
 */
package com.kakao.consignment.presentation.view.activity

import com.kakao.consignment.presentation.viewmodel.CouponPaymentViewModel
import payment4.PaymentInfo

internal class PaymentInfoInitializer(private val viewModel: CouponPaymentViewModel) :
    Function1<PaymentInfo?, Unit> {
  public override fun invoke(paymentInfo: PaymentInfo?) {
    viewModel.initPaymentInfo(paymentInfo)
  }
}
