package com.kakao.taxi.ui

import kotlinx.coroutines.CoroutineScope

class PaymentDialogShowAction(
    private val activity: ReservationConfirmActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Without a current call nothing is shown; amount and payment values all come from that
        // same call.
        val currentCall = activity.currentCall ?: return
        val couponDialogFragment = ReservationCouponDialogFragment()

        couponDialogFragment.show(
            activity.supportFragmentManager,
            currentCall.rideItem.getAmount().toLong(),
            activity.paymentViewModel.getPaymentInfo(currentCall),
            activity.paymentViewModel.getPaymentSetupConfig(currentCall)
        )
    }
}
