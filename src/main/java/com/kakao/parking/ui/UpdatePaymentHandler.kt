/*
 * Hands a chosen PaymentInfo to the activity's presenter and shows a point-applied toast only when
 * the info reports a point applied.
 */
package com.kakao.parking.ui

import payment4.PaymentInfo
import com.kakao.taxi.R.string as StringResources
import app.ui.util.toast

internal class UpdatePaymentHandler internal constructor(private val activity: PickedOrInUseActivity) :
    Function1<PaymentInfo, Unit> {
    override fun invoke(it: PaymentInfo) {
        activity.presenter.updatePayment(it)
        if (it.isPointApplied()) {
            activity.toast(StringResources.parking_point_apply_toast)
        }
    }
}
