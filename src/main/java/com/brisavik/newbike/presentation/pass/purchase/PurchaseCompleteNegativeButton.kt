/*
 * Configures the purchase-complete dialog's negative button, which opens the detail screen for the
 * pass name given at construction.
 */
package com.brisavik.newbike.presentation.pass.purchase

import app.bike.res.BikeStringIds
import app.dialog.StandardDialogScope.ButtonSpecBuilder

internal class PurchaseCompleteNegativeButton(
    private val fragment: PurchasePassDetailFragment,
    private val name: String,
) : (ButtonSpecBuilder) -> Unit {

    override fun invoke(p: ButtonSpecBuilder) {
        p.text(BikeStringIds.bike_pass_purchase_success_dialog_detail)

        p.onClick {
            // Runs only on tap, with the captured name.
            fragment.showPassDetail(name)
        }
    }

}
