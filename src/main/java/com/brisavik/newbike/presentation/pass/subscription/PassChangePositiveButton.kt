/*
 * Configures the pass-change dialog's confirming button with its label and a listener that logs
 * the click, then calls the fragment's popToPassHome; it is not marked destructive.
 */
package com.brisavik.newbike.presentation.pass.subscription

import app.bike.res.BikeStringIds
import app.dialog.StandardDialogScope

internal class PassChangePositiveButton(
    private val fragment: PassSubscriptionFragment,
) : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(builder: StandardDialogScope.ButtonSpecBuilder): Unit = with(builder) {
        text(BikeStringIds.bike_pass_change_dialog_button)
        onClick(PassChangeConfirmClickListener(fragment))
    }
}
