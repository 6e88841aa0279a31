/*
 * After a payment result, shows the point-applied toast on the given activity, and shows nothing
 * when no points were applied.
 */
package com.kakao.parking.ui

import app.ui.util.toast

import com.kakao.parking.delegates.payment.v2.model.PaymentResult

import com.kakao.taxi.R

internal class PointAppliedToastListener(private val activity: PickCreateAndReadyOnSiteActivity) : (PaymentResult) -> Unit {

    override fun invoke(it: PaymentResult) {
        if (it.isPointApplied) {
            activity.toast(R.string.parking_point_apply_toast)
        }
    }
}
