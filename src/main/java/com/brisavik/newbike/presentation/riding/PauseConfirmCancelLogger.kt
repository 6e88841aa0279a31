package com.brisavik.newbike.presentation.riding

import analytics.Analytics

internal object PauseConfirmCancelLogger : Function1<State, Unit> {
    override fun invoke(state: State) {
        // Skips logging without a trip. Otherwise logs the brand code and device type.
        val trip = state.trip ?: return
        Analytics.ridingPauseConfirmDialogCancelClick(
            trip.device.brand.code, trip.device.deviceType.toString()
        )
    }
}
