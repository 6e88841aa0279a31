/*
 * Dialog confirm handler that saves the do-not-show-again choice and then calls the driver.
 */
package com.kakao.taxi.ui

import android.content.DialogInterface
import android.widget.CheckBox
import app.dialog.StandardDialogScope
import app.dialog.ViewIds as DialogIds
import app.call.session.RestrictionCallPrefs as DialogPreferences

class NoShowAgainDialogListener(
    private val dialog: StandardDialogScope,
    private val activity: WaitingActivity
) : (DialogInterface) -> Unit {
    override fun invoke(dialogInterface: DialogInterface) {
        // A missing checkbox counts as unchecked, so the dialog keeps being shown.
        val checked = dialog.dialog
            .findViewById<CheckBox>(DialogIds.cb_do_not_show_again)
            ?.isChecked
            ?: false
        // Checked means stop showing, hence the negation.
        DialogPreferences.isShowDialog = !checked
        activity.callDriver()
    }
}
