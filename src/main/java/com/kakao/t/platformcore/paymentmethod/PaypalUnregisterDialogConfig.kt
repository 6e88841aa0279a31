/*
 * Fills in the PayPal unregister confirmation. It sets the message, a confirm button that leads to
 * deletePaypal, and a cancel button. Each call creates a new positive-button config for this
 * activity.
 */
package com.kakao.t.platformcore.paymentmethod

import app.dialog.SystemAlertDialogScope
import resources.StringResources

internal class PaypalUnregisterDialogConfig(
    private val activity: PaymentMethodActivity,
) : Function1<SystemAlertDialogScope, Unit> {
    override fun invoke(builder: SystemAlertDialogScope) {
        builder.message(StringResources.home_payment_method_unregister_paypal_confirm)
        builder.positiveButton(PaypalPositiveButtonConfig(activity))
        builder.negativeButton(PaypalCancelButtonConfig)
    }
}
