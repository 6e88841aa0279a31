/*
 * Adapts the shared payment setup dialog for logistics, drawing coupon parameters and payment
 * state from the parent fragment's view model and closing itself whenever either is missing.
 */
package com.kakao.logistics.feature.payment

import android.os.Bundle
import com.airbnb.mvrx.parentFragmentViewModel
import com.airbnb.mvrx.withState
import com.kakao.t.library.paymentdialog.v2.PaymentSetupDialogFragment
import payment4.Coupon2 as Coupon
import app.payment.setup.CouponProvider
import app.payment.setup.InitialMode
import payment.tpoint.TPointCalculator
import payment.tpoint.TPointCalculatorImpl

class LogisticsPaymentSetupDialogFragment : PaymentSetupDialogFragment() {
  /**
   * Shared with the parent fragment, so both read the same payment state.
   */
  private val paymentViewModel: LogisticsPaymentViewModel by parentFragmentViewModel()
  override val calculator: TPointCalculator = TPointCalculatorImpl()
  override val couponProvider: CouponProvider = object : CouponProvider {
      override suspend fun fetchCoupon(): List<Coupon> {
          // State is read once per fetch; null params close the dialog instead of querying.
          val params = withState(paymentViewModel) { it.couponTypeParams } ?: run {
              dismissAllowingStateLoss()
              //예외케이스인 경우 빈 리스트를 return.
              return emptyList<Coupon>()
          }
          return paymentViewModel.fetchCoupons(params, true)
      }
  }
  override val initialMode: InitialMode = InitialMode.MAIN

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // No payment item means nothing to set up, so the dialog closes right after creation.
        withState(paymentViewModel) { state ->
            if (state.paymentStateItem == null) {
                dismissAllowingStateLoss()
            }
        }
    }
}
