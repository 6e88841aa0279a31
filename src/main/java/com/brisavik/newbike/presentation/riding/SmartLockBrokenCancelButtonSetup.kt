/*
 * Sets up the cancel button of the smart-lock broken dialog. It is non-destructive, uses the
 * shared cancel label, and its click only logs an analytics event.
 */
package com.brisavik.newbike.presentation.riding

import analytics3.EventTracker
import app.dialog.StandardDialogScope
import app.resources8.StringIds

internal object SmartLockBrokenCancelButtonSetup : (StandardDialogScope.ButtonSpecBuilder) -> Unit {

    override fun invoke(builder: StandardDialogScope.ButtonSpecBuilder) {

        builder.destructive(false)

        builder.text(StringIds.base_cancel)

        builder.onClick {

            EventTracker.ridingCaldeNixBrokenDialogCancelClick()

        }

    }

}
