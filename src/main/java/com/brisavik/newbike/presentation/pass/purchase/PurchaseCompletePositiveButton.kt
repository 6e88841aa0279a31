/*
 * Configures the purchase-complete dialog's positive button, whose tap logs a confirm-click event
 * and then finishes the hosting activity.
 */
package com.brisavik.newbike.presentation.pass.purchase

import analytics3.EventTracker
import app.bike.res.BikeStringIds
import app.dialog.StandardDialogScope.ButtonSpecBuilder

internal class PurchaseCompletePositiveButton(private val fragment: PurchasePassDetailFragment) :
    (ButtonSpecBuilder) -> Unit {

    override fun invoke(p: ButtonSpecBuilder) {
        p.onClick {
            // Tracks the click first, then closes the activity.
            EventTracker.passTicketPurchaseCompleteDialogConfirmClick()
            fragment.finishActivity()
        }
        p.text(BikeStringIds.bike_pass_purchase_success_dialog_use)
    }

}
