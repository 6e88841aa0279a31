/*
 * Sets the cancel label and attaches CancelDialogListener, so pressing cancel sets the preference
 * flag and dismisses the dialog.
 */
package com.kakao.taxi.ui

import app.dialog.StandardDialogScope
import app.resources8.StringIds as StringResources
internal object PrepayCancelButton : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(dialogButtonBuilder: StandardDialogScope.ButtonSpecBuilder) {
        dialogButtonBuilder.text(StringResources.base_cancel)
        dialogButtonBuilder.onClick(CancelDialogListener)
    }
}
