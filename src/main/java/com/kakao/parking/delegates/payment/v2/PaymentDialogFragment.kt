/*
 * Shows a payment setup dialog that borrows its view model from the parent fragment and supplies
 * the dialog's coupon list. When the dialog asks for coupons, the provider takes one snapshot of
 * the parent's payment options and loads coupons for that parking lot. Each loaded coupon is
 * converted for display and flagged as applied when its id matches the options' applied coupon.
 * The loading runs in the fragment's lifecycle scope and hands its result, failure or cancellation
 * back to the suspended caller.
 */
package com.kakao.parking.delegates.payment.v2

import androidx.lifecycle.lifecycleScope
import com.airbnb.mvrx.parentFragmentViewModel
import com.airbnb.mvrx.withState
import com.kakao.parking.domain.model.ParkingCoupon
import com.kakao.t.library.paymentdialog.v2.PaymentSetupDialogFragment
import payment4.Coupon2
import payment.tpoint.TPointCalculator
import app.payment.setup.CouponProvider
import app.payment.setup.InitialMode
import com.kakao.parking.delegates.payment.v2.model.LogViewState
import com.kakao.parking.delegates.payment.v2.model.toPaymentCoupon
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import scene.PinScene
import org.koin.android.ext.android.inject
import org.koin.android.scope.AndroidScopeComponent
import app.result2.UiResources
import com.kakao.parking.domain.usecase.CouponUseCase
import app.garrivex.CouponListUseCase
import app.koin.KoinManager

class PaymentDialogFragment : PaymentSetupDialogFragment(), PinScene, AndroidScopeComponent {
    override val scope by parentFragmentScope()
    private val paymentViewModel: PaymentViewModel by parentFragmentViewModel()
    /**
     * Built lazily, so the use case is only created when coupons are first fetched.
     */
    private val couponUseCase: CouponUseCase by lazy { CouponUseCase(CouponListUseCase(KoinManager.getKoin().get())) }
    private val priceFormatter: UiResources by inject()
    override val calculator: TPointCalculator by inject()
    override val initialMode: InitialMode = InitialMode.MAIN

    override val couponProvider: CouponProvider = object : CouponProvider {
        override suspend fun fetchCoupon(): List<Coupon2> {
            // State is read once per fetch; `run` makes the options the receiver for the steps
            // below.
            return withState(paymentViewModel) { it.options }.run {
                val coupons = loadCoupons(this)
                coupons.map { coupon ->
                    val isApplied = appliedCoupon?.let { coupon.id == it.id } ?: false
                    coupon.toPaymentCoupon(priceFormatter, isApplied)
                }
            }
        }
    }

    private suspend fun loadCoupons(info: LogViewState): List<ParkingCoupon> {
        // Bridges a job in the fragment's lifecycle scope to the suspending caller.
        return suspendCancellableCoroutine { cont ->
            lifecycleScope.launch {
                try {
                    // A missing parking lot or lot id yields an empty list instead of a call.
                    val coupons = info.parkingLot?.id?.let {
                        couponUseCase.invoke(
                            parkingLotId = it,
                            appliedCoupon = info.appliedCoupon,
                            intendItem = info.itemType,
                            isDisabledLogCoupon = true
                        )
                    } ?: emptyList()
                    cont.resume(coupons)
                } catch (e: Throwable) {
                    // Failures from the use case reach the caller of fetchCoupon as exceptions.
                    cont.resumeWithException(e)
                }
            }.invokeOnCompletion { cause ->
                if (cause != null) cont.cancel(cause)
            }
        }
    }
}
