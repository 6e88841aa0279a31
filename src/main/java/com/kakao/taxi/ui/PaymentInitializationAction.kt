/*
 * Prepares payment data for a call. It loads coupons only for non-business calls, then initializes
 * payment info and feeds commission and route data.
 */
package com.kakao.taxi.ui

import com.kakao.taxi.model.TaxiCall
import kotlinx.coroutines.CoroutineScope

class PaymentInitializationAction(
    private val call: TaxiCall,
    private val activity: ReservationConfirmActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (!call.isBizCall()) {
            activity.paymentViewModel.getCouponList()
        }

        activity.viewModel.initPaymentInfo(call)
        activity.callViewModel.feedCommissionAndRoute(call)
    }
}
