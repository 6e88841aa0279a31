/*
 * Configures the restart-subscription dialog's confirming button with its label and a listener
 * that logs the click and requests a restart through the fragment's view model; it sets no
 * destructive styling.
 */
package com.brisavik.newbike.presentation.pass.subscription

import app.bike.res.BikeStringIds
import app.dialog.StandardDialogScope

internal class RestartSubscriptionPositiveButton(
    private val fragment: PassSubscriptionFragment,
) : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(builder: StandardDialogScope.ButtonSpecBuilder): Unit = with(builder) {
        text(BikeStringIds.bike_pass_restart_subscription_dialog_button)
        onClick(RestartSubscriptionClickListener(fragment))
    }
}
