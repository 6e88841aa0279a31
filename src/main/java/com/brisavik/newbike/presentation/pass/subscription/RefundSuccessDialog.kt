/*
 * Builds the immediate-refund success dialog with a success icon, title, description and confirm
 * button, and logs a show event when the dialog is displayed.
 */
package com.brisavik.newbike.presentation.pass.subscription

import analytics3.EventTracker
import app.bike.res.BikeStringIds
import app.dialog.ImageSource
import app.dialog.StandardDialogScope
import android.content.DialogInterface

internal object RefundSuccessDialog : (StandardDialogScope) -> Unit {
    override fun invoke(scope: StandardDialogScope): Unit = with(scope) {
        icon(ImageSource.IconStyle.SuccessIcon)
        title(BikeStringIds.bike_pass_immediate_refund_success_title)
        message(BikeStringIds.bike_pass_immediate_refund_success_description)
        positiveButton(RefundSuccessPositiveButton)
        // Logged from the show listener rather than during building, so the event marks actual
        // display.
        dialog.setOnShowListener(::onDialogShown)
    }

    private fun onDialogShown(dialog: DialogInterface) {
        EventTracker.passSubscriptionImmediateRefundSuccessDialogShow()
    }
}
