/*
 * Handles the point-registration activity's result by asking the fragment's viewModel to select
 * TPOINT, whatever the returned result holds.
 */
package com.kakao.t.library.paymentdialog.v2

import androidx.activity.result.ActivityResult
import payment4.PaymentProviders

internal class SelectTpointLambda(private val fragment: PaymentSetupDialogFragment) :
    (ActivityResult) -> Unit {
    override fun invoke(result: ActivityResult) {
        fragment.viewModel.requestSelectPaymentMethod(PaymentProviders.PaymentMethodType2.TPOINT)
    }
}
