/*
 * Configures the refund dialog's confirming button with its label, destructive styling and a
 * listener that requests a refund through the fragment's view model.
 */
package com.brisavik.newbike.presentation.pass.subscription

import app.bike.res.BikeStringIds
import app.dialog.StandardDialogScope

internal class RefundPositiveButton(
    private val fragment: PassSubscriptionFragment,
) : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(builder: StandardDialogScope.ButtonSpecBuilder): Unit = with(builder) {
        text(BikeStringIds.bike_pass_refund_dialog_ok)
        destructive(true)
        onClick(RefundConfirmClickListener(fragment))
    }
}
