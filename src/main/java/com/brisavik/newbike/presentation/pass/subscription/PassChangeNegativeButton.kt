/*
 * Configures the pass-change dialog's negative button with the shared no label and a listener that
 * only logs the no-button click event.
 */
package com.brisavik.newbike.presentation.pass.subscription

import app.bike.res.BikeStringIds
import app.dialog.StandardDialogScope

internal object PassChangeNegativeButton : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(builder: StandardDialogScope.ButtonSpecBuilder): Unit = with(builder) {
        text(BikeStringIds.bike_pass_no)
        onClick(PassChangeNoClickListener)
    }
}
