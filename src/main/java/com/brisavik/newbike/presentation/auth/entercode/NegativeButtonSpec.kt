/*
 * Configures a dialog button with the base_cancel label and a CancelClick handler bound to the
 * same fragment, so pressing it calls closeScreen.
 */
package com.brisavik.newbike.presentation.auth.entercode

import app.resources8.StringIds
import app.dialog.StandardDialogScope

internal class NegativeButtonSpec(private val fragment: AuthEnterCodeFragment) : Function1<StandardDialogScope.ButtonSpecBuilder, Unit> {
    override fun invoke(button: StandardDialogScope.ButtonSpecBuilder) {
        button.text(StringIds.base_cancel)
        button.onClick(
            CancelClick(fragment)
        )
    }
}
