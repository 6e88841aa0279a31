/*
 * Sets up a dialog's positive button with the confirm label and a click handler that saves the
 * do-not-show-again checkbox and then calls the driver.
 */
package com.kakao.taxi.ui

import app.dialog.StandardDialogScope
import app.dialog.StandardDialogScope.ButtonSpecBuilder as DialogButtonBuilder
import app.resources8.StringIds as StringResources
class PositiveButtonConfigurer(
    private val dialog: StandardDialogScope,
    private val activity: WaitingActivity
) : (DialogButtonBuilder) -> Unit {
    override fun invoke(positiveButton: DialogButtonBuilder) {
        positiveButton.text(StringResources.base_confirm)
        positiveButton.onClick(NoShowAgainDialogListener(dialog, activity))
    }
}
