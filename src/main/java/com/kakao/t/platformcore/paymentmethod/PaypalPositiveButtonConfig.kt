/*
 * Configures the PayPal dialog's confirm button. It sets the confirm label and attaches a handler
 * bound to the given activity.
 */
package com.kakao.t.platformcore.paymentmethod

import app.dialog.StandardDialogScope.ButtonSpecBuilder as DialogButtonBuilder
import resources.StringResources

internal class PaypalPositiveButtonConfig(
    private val activity: PaymentMethodActivity
) : Function1<DialogButtonBuilder, Unit> {
    override fun invoke(builder: DialogButtonBuilder) = with(builder) {
        text(StringResources.base_confirm)
        onClick(PaypalDeleteClickListener(activity))
    }
}
