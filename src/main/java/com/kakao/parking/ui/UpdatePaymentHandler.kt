package com.kakao.parking.ui

import payment.PaymentInfo
import resources.StringResources
import toastutil.toast

internal class UpdatePaymentHandler internal constructor(private val activity: PickedOrInUseActivity) :
    Function1<PaymentInfo, Unit> {
    override fun invoke(it: PaymentInfo) {
        // The presenter is updated first. The toast appears only if points were applied.
        activity.getPresenter().updatePayment(it)
        if (it.isPointApplied) {
            activity.toast(StringResources.parking_point_apply_toast)
        }
    }
}
