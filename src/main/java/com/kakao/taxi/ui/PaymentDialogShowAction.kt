/*
 * Opens the reservation coupon sheet for the activity's current call. It passes the ride amount,
 * payment info resolved for couponId, and the payment setup config, all through the activity's
 * fragment manager.
 */
package com.kakao.taxi.ui

import kotlinx.coroutines.CoroutineScope

class PaymentDialogShowAction(
    private val activity: ReservationConfirmActivity,
    /** The coupon the reservation holds (0 for none): the sheet opens on it. */
    private val couponId: Int = 0
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // With no current call, the action returns without showing anything.
        val currentCall = activity.currentCall ?: return
        val couponDialogFragment = ReservationCouponDialogFragment()

        couponDialogFragment.show(
            activity.supportFragmentManager,
            currentCall.rideItem.getAmount().toLong(),
            activity.paymentViewModel.getPaymentInfo(currentCall, couponId),
            activity.paymentViewModel.getPaymentSetupConfig(currentCall)
        )
    }
}
