/*
 * Sets the cancel label on the PayPal dialog's negative button. It sets no click handler of its
 * own.
 */
package com.kakao.t.platformcore.paymentmethod

import app.dialog.StandardDialogScope.ButtonSpecBuilder as DialogButtonBuilder
import resources.StringResources

internal object PaypalCancelButtonConfig : Function1<DialogButtonBuilder, Unit> {
    override fun invoke(builder: DialogButtonBuilder) {
        builder.text(StringResources.base_cancel)
    }
}
