/*
 * Sets up the payment setup dialog to open in coupon mode and sends its fare calculation and
 * coupon fetching to a payment view model shared with the host activity. The view model is
 * resolved on first use. The calculator and the coupon provider must therefore run only while the
 * fragment is attached to an activity, because requireActivity throws otherwise.
 */
package com.kakao.taxi.ui

import payment4.Coupon2
import payment4.PaymentProviders
import com.kakao.t.library.paymentdialog.v2.PaymentSetupDialogFragment
import app.di24.KoinProvider
import app.taxi.payment.PaymentViewModel3
import org.koin.android.ext.android.getKoinScope
import app.payment.setup.CouponProvider
import app.payment.setup.InitialMode
import payment.tpoint.TPointCalculator
import payment.tpoint.TPointCalculatorImpl
import org.koin.androidx.viewmodel.resolveViewModel

class ReservationCouponDialogFragment :
  PaymentSetupDialogFragment(), KoinProvider {

  // Resolved from the host activity's view model store, so it is shared with the activity.
  private val paymentViewModelLazy: Lazy<PaymentViewModel3> =
    lazy(LazyThreadSafetyMode.NONE) {
      val viewModelStore = requireActivity().viewModelStore
      val extras = defaultViewModelCreationExtras
      resolveViewModel(
        PaymentViewModel3::class,
        viewModelStore,
        extras = extras,
        qualifier = null,
        scope = getKoinScope(),
        parameters = null
      )
    }

  val paymentViewModel: PaymentViewModel3 by paymentViewModelLazy

  /**
   * Overrides calculate so that the dialog's price results come from the view model instead of the
   * default implementation.
   */
  override val calculator: TPointCalculator = object : TPointCalculatorImpl() {
    override fun calculate(
      originPrice: Long,
      paymentProviderType: PaymentProviders.PaymentMethodType2, coupon: Coupon2?,
      tPointInfo: TPointCalculator.TPointCalcInfo
    ): TPointCalculator.CalculatorResult =
      paymentViewModel.calculateFare(
        originPrice,
        paymentProviderType,
        coupon,
        tPointInfo
      )
  }

  override val couponProvider: CouponProvider = object : CouponProvider {
    // When isBizCall is true, the list is empty and getCouponList is never called.
    override suspend fun fetchCoupon(): List<Coupon2> =
      if (paymentViewModel.isBizCall) emptyList() else
        paymentViewModel.getCouponList()
  }
  override val initialMode: InitialMode = InitialMode.COUPON
}
