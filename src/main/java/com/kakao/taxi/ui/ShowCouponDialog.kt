package com.kakao.taxi.ui

internal suspend fun ReservationConfirmActivity.showCouponDialog() {
    // Returns without showing anything when there is no current call.
    val callValue = currentCall ?: return

    ReservationCouponDialogFragment().show(
        manager = supportFragmentManager,
        useAmount = callValue.rideItem.getAmount(),
        paymentInfo = viewModel.getPaymentInfo(callValue),
        config = viewModel.getPaymentSetupConfig(callValue),
    )
}
