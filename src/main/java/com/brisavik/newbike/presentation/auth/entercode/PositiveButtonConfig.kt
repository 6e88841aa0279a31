/*
 * Configures the dialog's positive button with the shared set label; its click starts the
 * app-permission intent built from the fragment's context.
 */
package com.brisavik.newbike.presentation.auth.entercode

import app.resources8.StringIds

import app.dialog.StandardDialogScope

internal class PositiveButtonConfig(private val fragment: AuthEnterCodeFragment) :
    ((StandardDialogScope.ButtonSpecBuilder) -> Unit) {

    override fun invoke(builder: StandardDialogScope.ButtonSpecBuilder) {
        builder.text(StringIds.base_general_set)
        builder.onClick(OpenAppPermissionClickListener(fragment))
    }
}
