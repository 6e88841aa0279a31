package com.brisavik.newbike.presentation.riding

import app.dialog.StandardDialogScope
import app.resources8.StringIds

/**
 * Cancel button of the pause confirmation dialog. The click goes to PauseConfirmCancelClick, which
 * only logs the cancel; no pause is asked for, so there is none to cancel.
 */
internal class PauseConfirmCancelButtonSetup(

    private val fragment: RidingFragment,

    ) : (StandardDialogScope.ButtonSpecBuilder) -> Unit {

    override fun invoke(builder: StandardDialogScope.ButtonSpecBuilder) {

        builder.destructive(false)

        builder.text(StringIds.base_cancel)

        builder.onClick(PauseConfirmCancelClick(fragment))

    }

}
