/*
 * Dialog click handler that calls deletePaypal on the activity's view model. It ignores the dialog
 * argument.
 */
package com.kakao.t.platformcore.paymentmethod

import android.content.DialogInterface

internal class PaypalDeleteClickListener(private val activity: PaymentMethodActivity) : Function1<DialogInterface, Unit> {
    override fun invoke(it: DialogInterface) = activity.viewModel.deletePaypal()
}
