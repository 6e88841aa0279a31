/*
 * Configures the cancel-subscription dialog's negative button with the shared no label and a click
 * listener that only logs an analytics event chosen by the promotion-pass flag.
 */
package com.brisavik.newbike.presentation.pass.subscription

import app.bike.res.BikeStringIds
import app.dialog.StandardDialogScope

internal class CancelSubscriptionNegativeButton(
    private val isPromotionPass: Boolean,
) : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(builder: StandardDialogScope.ButtonSpecBuilder): Unit = with(builder) {
        text(BikeStringIds.bike_pass_no)
        onClick(CancelSubscriptionNoClickListener(isPromotionPass))
    }
}
