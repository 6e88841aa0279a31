/*
 * Configures a dialog button with the base_general_set label and an OpenAppPermissionSettings
 * handler, so pressing it starts the app permission intent.
 */
package com.brisavik.newbike.presentation.auth.entercode

import app.resources8.StringIds
import app.dialog.StandardDialogScope

internal class PositiveButtonSpec(private val fragment: AuthEnterCodeFragment) : Function1<StandardDialogScope.ButtonSpecBuilder, Unit> {
    override fun invoke(button: StandardDialogScope.ButtonSpecBuilder) {
        button.text(StringIds.base_general_set)
        button.onClick(
            OpenAppPermissionSettings(fragment)
        )
    }
}
