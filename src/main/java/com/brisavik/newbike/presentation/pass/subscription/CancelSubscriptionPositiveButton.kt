/*
 * Configures the cancel-subscription dialog's confirming button with its label, destructive
 * styling and a listener that logs the click and requests cancellation through the fragment's view
 * model.
 */
package com.brisavik.newbike.presentation.pass.subscription

import app.bike.res.BikeStringIds
import app.dialog.StandardDialogScope

internal class CancelSubscriptionPositiveButton(
    private val isPromotionPass: Boolean,
    private val fragment: PassSubscriptionFragment,
) : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(builder: StandardDialogScope.ButtonSpecBuilder): Unit = with(builder) {
        text(BikeStringIds.bike_pass_cancel_subscription_button)
        destructive(true)
        onClick(CancelSubscriptionConfirmClickListener(isPromotionPass, fragment))
    }
}
