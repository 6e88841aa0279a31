package com.kakao.taxi.ui

import c00.Coupon2
import c00.DefaultPaymentCalculator
import c00.PaymentCalculator
import payment4.PaymentMethods
import com.kakao.t.library.paymentdialog.v2.CouponChooseDialogFragment
import com.kakao.taxi.presentation.riding.RidingViewModel
import app.payment.setup.CouponProvider
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import x50.KoinOwner

class RidingChooseCouponDialogFragment : CouponChooseDialogFragment(), KoinOwner {

    // The view model is shared with the hosting activity
    private val ridingViewModelLazy: Lazy<RidingViewModel> = lazy(LazyThreadSafetyMode.NONE) {
        // Resolved on first use, so the fragment must be attached to an activity by then or this
        // throws. Without synchronization, first access must stay on one thread.
        val viewModelStore = requireActivity().viewModelStore
        resolveViewModel(
            RidingViewModel::class,
            viewModelStore,
            extras = defaultViewModelCreationExtras,
            qualifier = null,
            scope = getKoinScope(),
            parameters = null
        )
    }

    /**
     * A null list from the view model is passed through unchanged.
     */
    override val couponProvider: CouponProvider = object : CouponProvider {
            override suspend fun fetchCoupon(): List<Coupon2>?{
                return ridingViewModel.getCouponList()
            }


        }

    /**
     * Fares come entirely from the view model, bypassing the inherited default calculation.
     */
    override val calculator: PaymentCalculator = object : DefaultPaymentCalculator() {
            override fun calculate(
                amount: Long,
                paymentProviderType: PaymentMethods.PaymentMethodType,
                coupon: Coupon2?,
                tPointInfo: PaymentCalculator.TPointInfo
            ): PaymentCalculator.FareCalculation {
                println()
                return ridingViewModel.calculateFare(amount, paymentProviderType, coupon, tPointInfo)
            }
        }

    val ridingViewModel: RidingViewModel
        get() = ridingViewModelLazy.value

}
