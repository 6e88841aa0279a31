package com.kakao.parking.ui

import common.toast

import payment.PaymentResult

import resources.StringResources

internal class PointAppliedToastListener(private val activity: PickCreateAndReadyOnSiteActivity) : (PaymentResult) -> Unit {

    override fun invoke(it: PaymentResult) {
        // Shows the toast only when points were applied; other results do nothing.
        if (it.isPointApplied) {
            activity.toast(StringResources.parking_point_apply_toast)
        }
    }
}
