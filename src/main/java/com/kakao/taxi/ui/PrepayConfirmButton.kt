/*
 * Sets the confirm label and, on click, hands the dialog's do-not-show-again checkbox to a newly
 * created HideDialogConfirmListener.
 */
package com.kakao.taxi.ui

import android.widget.CheckBox
import app.dialog.StandardDialogScope
import app.dialog.ViewIds as DialogIds
import app.resources8.StringIds as StringResources
internal class PrepayConfirmButton(
    private val dialogBuilder: StandardDialogScope,
    private val activity: RidingActivity
) : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(dialogButtonBuilder: StandardDialogScope.ButtonSpecBuilder) {
        dialogButtonBuilder.text(StringResources.base_confirm)
        dialogButtonBuilder.onClick {
            // The riding screen's "do not show again" confirm: stores the box and sends the message.
            val checkBox = dialogBuilder.dialog.findViewById<CheckBox>(DialogIds.cb_do_not_show_again) ?: return@onClick
            HideDialogConfirmListener(checkBox, activity)(this)
        }
    }
}
