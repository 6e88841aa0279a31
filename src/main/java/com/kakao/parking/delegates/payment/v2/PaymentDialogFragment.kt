package com.kakao.parking.delegates.payment.v2

import androidx.lifecycle.lifecycleScope
import com.airbnb.mvrx.parentFragmentViewModel
import com.airbnb.mvrx.withState
import com.kakao.parking.domain.model.ParkingCoupon
import com.kakao.t.library.paymentdialog.v2.PaymentSetupDialogFragment
import c00.Coupon2
import c00.PaymentCalculator
import e00.CouponProvider
import jo.PaymentViewModel
import ko.LogViewState
import ko.toPaymentCoupon
import kotlin.coroutines.resume
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import oo.PinScene
import org.koin.android.ext.android.inject
import org.koin.android.scope.AndroidScopeComponent
import app.result2.UiResources
import so.CouponUseCase
import to.parentFragmentScope

class PaymentDialogFragment : PaymentSetupDialogFragment(), PinScene, AndroidScopeComponent {
    override val scope by parentFragmentScope()
    private val paymentViewModel: PaymentViewModel by parentFragmentViewModel()
    private val couponUseCase: CouponUseCase by inject()
    private val priceFormatter: UiResources by inject()
    override val calculator: PaymentCalculator by inject()

    override val couponProvider: CouponProvider = object : CouponProvider {
        override suspend fun fetchCoupon(): List<Coupon2> {
            // Options are read once from the parent view model's current state.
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
        // The use case runs in the fragment's lifecycleScope, and its result comes back through
        // the continuation, so this returns only once loading ends.
        return suspendCancellableCoroutine { cont ->
            lifecycleScope.launch {
                // Without a parking lot id, the use case is never called and the list is empty.
                val coupons = info.parkingLot?.id?.let {
                    couponUseCase.invoke(
                        parkingLotId = it,
                        appliedCoupon = info.appliedCoupon,
                        intendItem = info.itemType,
                        isDisabledLogCoupon = true
                    )
                } ?: emptyList()
                cont.resume(coupons)
            }
        }
    }
}
