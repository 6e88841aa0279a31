/*
 * Fills in the phone-payment delete confirmation. It sets the message, a confirm button that leads
 * to deletePhone, and a cancel button without a click action.
 */
package com.kakao.t.platformcore.paymentmethod

import app.dialog.SystemAlertDialogScope
import resources.StringResources

internal class PhoneDeleteDialogConfig(private val activity: PaymentMethodActivity) : Function1<SystemAlertDialogScope, Unit> {
    override fun invoke(builder: SystemAlertDialogScope) {
        builder.message(StringResources.home_phone_payment_delete_msg)
        builder.positiveButton(PhonePositiveButtonConfig(activity))
        builder.negativeButton(PhoneCancelButtonConfig)
    }
}
