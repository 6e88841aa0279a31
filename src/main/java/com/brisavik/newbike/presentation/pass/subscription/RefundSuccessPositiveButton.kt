/*
 * Configures the refund success dialog's only button with the shared base confirm label and a
 * listener that logs the confirm click.
 */
package com.brisavik.newbike.presentation.pass.subscription

import app.dialog.StandardDialogScope
import app.resources8.StringIds

internal object RefundSuccessPositiveButton : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(builder: StandardDialogScope.ButtonSpecBuilder): Unit = with(builder) {
        text(StringIds.base_confirm)
        onClick(RefundSuccessConfirmClickListener)
    }
}
