/*
 * Handles the confirm button: it saves the do-not-show-again choice, then calls the driver either
 * way.
 */
package com.kakao.taxi.ui

import android.content.DialogInterface
import android.widget.CheckBox
import app.dialog.StandardDialogScope
import app.dialog.ViewIds as DialogIds
import app.call.session.RestrictionCallPrefs as DialogPreferences

class DoNotShowAgainConfirm(private val dialog: StandardDialogScope, private val activity: RidingActivity) :
    (DialogInterface) -> Unit {
    override fun invoke(dialogInterface: DialogInterface) {
        val checked =
            dialog.dialog.findViewById<CheckBox>(DialogIds.cb_do_not_show_again)?.isChecked
                ?: false
        // A missing checkbox counts as unchecked, so isShowDialog becomes true; a checked box
        // stores false.
        DialogPreferences.isShowDialog = !checked
        activity.callDriver()
    }
}
