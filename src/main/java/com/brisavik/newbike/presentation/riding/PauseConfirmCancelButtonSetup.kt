package com.brisavik.newbike.presentation.riding

import app.dialog.StandardDialogScope
import app.resources8.StringIds

/**
 * Cancel button of the pause confirmation dialog. The click goes to PauseCancelClickHandler, which
 * receives the fragment.
 */
internal class PauseConfirmCancelButtonSetup(

    private val fragment: RidingFragment,

    ) : (StandardDialogScope.ButtonSpecBuilder) -> Unit {

    override fun invoke(builder: StandardDialogScope.ButtonSpecBuilder) {

        builder.destructive(false)

        builder.text(StringIds.base_cancel)

        builder.onClick(PauseCancelClickListener(fragment))

    }

}
