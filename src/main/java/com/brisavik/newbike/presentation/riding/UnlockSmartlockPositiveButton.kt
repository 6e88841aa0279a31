/*
 * Marks the button as non-destructive and labels it with the smart-lock unlock string; no click
 * handler is set here.
 */
package com.brisavik.newbike.presentation.riding

import app.bike.res.BikeStringIds
import app.dialog.StandardDialogScope

internal object UnlockSmartlockPositiveButton : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(it: StandardDialogScope.ButtonSpecBuilder) {
        it.destructive(false)
        it.text(BikeStringIds.bike_unlock_smartlock)
    }
}
