/*
 * Payment setup sheet for the riding screen that hands coupon fetching and fare calculation to a
 * RidingViewModel. The view model is resolved through Koin from the activity's ViewModelStore the
 * first time it is read, so these callbacks need the fragment to be attached by then. The sheet
 * opens in coupon mode.
 */
package com.kakao.taxi.ui

import payment4.Coupon2
import payment.tpoint.TPointCalculatorImpl as DefaultPaymentCalculator
import payment.tpoint.TPointCalculator as PaymentCalculator
import payment4.PaymentProviders
import com.kakao.t.library.paymentdialog.v2.PaymentSetupDialogFragment
import com.kakao.taxi.presentation.riding.RidingViewModel
import app.payment.setup.CouponProvider
import app.payment.setup.InitialMode
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import app.di24.KoinProvider as KoinOwner

class RidingChooseCouponDialogFragment : PaymentSetupDialogFragment(), KoinOwner {

    // The view model is shared with the hosting activity
    private val ridingViewModelLazy: Lazy<RidingViewModel> = lazy(LazyThreadSafetyMode.NONE) {
        // This runs on the first read of ridingViewModel. requireActivity throws if the fragment
        // is detached at that moment, and NONE mode does no locking, so the first read should come
        // from a single thread.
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

    override val couponProvider: CouponProvider = object : CouponProvider {
            override suspend fun fetchCoupon(): List<Coupon2> {
                // The coupon list comes entirely from the view model; nothing is cached here.
                return ridingViewModel.getCouponList()
            }


        }

    override val calculator: PaymentCalculator = object : DefaultPaymentCalculator() {
            override fun calculate(
                originPrice: Long,
                paymentProviderType: PaymentProviders.PaymentMethodType2,
                coupon: Coupon2?,
                tPointInfo: PaymentCalculator.TPointCalcInfo
            ): PaymentCalculator.CalculatorResult {
                println()
                // The superclass calculation is bypassed, and every argument is passed unchanged
                // to the view model's fare logic.
                return ridingViewModel.calculateFare(originPrice, paymentProviderType, coupon, tPointInfo)
            }
        }

    /** The sheet opens on the coupon list, as the riding screen's coupon area asks for. */
    override val initialMode: InitialMode = InitialMode.COUPON

    /**
     * Each read goes through the lazy delegate, so the first read performs the Koin lookup.
     */
    val ridingViewModel: RidingViewModel
        get() = ridingViewModelLazy.value

}
