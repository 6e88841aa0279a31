/*
 * Opens the reservation coupon dialog with the current call's ride amount and payment setup, and
 * returns without doing anything when no call is loaded.
 */
package com.kakao.taxi.ui

internal suspend fun ReservationConfirmActivity.showCouponDialog() {
    val callValue = currentCall ?: return

    ReservationCouponDialogFragment().show(
        manager = supportFragmentManager,
        originPrice = callValue.rideItem.getAmount().toLong(),
        initialPaymentInfo = paymentViewModel.getPaymentInfo(callValue),
        config = paymentViewModel.getPaymentSetupConfig(callValue),
    )
}
