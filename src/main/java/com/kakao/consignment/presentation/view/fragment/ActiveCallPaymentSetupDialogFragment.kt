/*
 * Shows the shared payment setup dialog, opening in MAIN mode and computing T-point values with
 * TPointCalculatorImpl. Coupons come from the host activity's CallPaymentViewModel through an
 * anonymous CouponProvider.
 */
package com.kakao.consignment.presentation.view.fragment

import app.payment.setup.CouponProvider
import app.payment.setup.InitialMode
import com.kakao.consignment.presentation.viewmodel.CallPaymentViewModel
import com.kakao.consignment.vertical.ConsignKoinComponent
import com.kakao.t.library.paymentdialog.v2.PaymentSetupDialogFragment
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import payment.tpoint.TPointCalculator
import payment.tpoint.TPointCalculatorImpl

class ActiveCallPaymentSetupDialogFragment : PaymentSetupDialogFragment(), ConsignKoinComponent {

  /**
   * Scoped to the host activity, so coupons come from the CallPaymentViewModel the activity
   * shares.
   */
  private val paymentMethodViewModel: CallPaymentViewModel by activityViewModel()

  override val calculator: TPointCalculator = TPointCalculatorImpl()
  /**
   * Every fetchCoupon call invokes fetchCoupons on the view model again. The view model is
   * resolved lazily, so the dialog must only request coupons once the fragment is attached to an
   * activity.
   */
  override val couponProvider = object : CouponProvider {
    override suspend fun fetchCoupon() = paymentMethodViewModel.fetchCoupons()
  }

  override val initialMode: InitialMode = InitialMode.MAIN

}
