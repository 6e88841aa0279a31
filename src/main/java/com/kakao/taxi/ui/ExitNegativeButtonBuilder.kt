/*
 * Sets up an exit dialog's negative button with the common cancel label and a handler that
 * dismisses the dialog and goes to taxi home.
 */
package com.kakao.taxi.ui

import app.dialog.StandardDialogScope.ButtonSpecBuilder as DialogButtonBuilder
import app.resources8.StringIds as StringResources
internal class ExitNegativeButtonBuilder(
    private val activity: CallFailActivity,
) : (DialogButtonBuilder) -> Unit {
    override fun invoke(negativeButton: DialogButtonBuilder) {
        negativeButton.text(StringResources.base_cancel)
        negativeButton.onClick(ExitDismissHomeListener(activity))
    }
}
