/*
 * Dialog click handler that calls deletePhone on the activity's view model. It ignores the dialog
 * argument.
 */
package com.kakao.t.platformcore.paymentmethod

import android.content.DialogInterface

internal class PhoneDeleteClickListener(private val activity: PaymentMethodActivity) : Function1<DialogInterface, Unit> {
    override fun invoke(it: DialogInterface) = activity.viewModel.deletePhone()
}
