/*
 * A payment setup dialog that opens on coupon selection and takes both its coupon list and its
 * fare calculation from the host activity's PaymentViewModel3, so the dialog and the activity work
 * from the same view model.
 */
package com.kakao.taxi.ui.home

import app.di24.KoinProvider
import app.payment.setup.CouponProvider
import app.payment.setup.InitialMode
import app.taxi.payment.PaymentViewModel3
import com.kakao.t.library.paymentdialog.v2.PaymentSetupDialogFragment
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import payment.tpoint.TPointCalculator
import payment.tpoint.TPointCalculator.CalculatorResult
import payment.tpoint.TPointCalculator.TPointCalcInfo
import payment.tpoint.TPointCalculatorImpl
import payment4.Coupon2
import payment4.PaymentProviders.PaymentMethodType2

/**
 * 탑승 중 쿠폰을 선택하는 대화상자
 */
internal class RidingChooseCouponDialogFragment : PaymentSetupDialogFragment(), KoinProvider {

    /**
     * Shared with the host activity and resolved lazily, so it must first be read while the
     * fragment is attached.
     */
    val paymentViewModel by activityViewModel<PaymentViewModel3>()

    override val initialMode: InitialMode = InitialMode.COUPON

    override val couponProvider: CouponProvider = object : CouponProvider {
        override suspend fun fetchCoupon(): List<Coupon2> {
            // A null list from the view model becomes an empty one, so the dialog gets no coupons
            // instead of null.
            return paymentViewModel.getCouponList() ?: emptyList()
        }
    }

    override val calculator: TPointCalculator = object : TPointCalculatorImpl() {
        override fun calculate(
            originPrice: Long,
            paymentProviderType: PaymentMethodType2,
            coupon: Coupon2?,
            tPointInfo: TPointCalcInfo
        ): CalculatorResult {
            // Hands every input to the view model rather than using the inherited calculation.
            return paymentViewModel.calculateFare(originPrice, paymentProviderType, coupon, tPointInfo)
        }
    }
}
