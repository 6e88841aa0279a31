package com.kakao.taxi.ui

import android.content.DialogInterface
import android.widget.CheckBox
import app.dialog.StandardDialogScope as DialogBuilder
import app.dialog.ViewIds as DialogIds
import com.kakao.taxi.model.Driver
import app.call.session.RestrictionCallPrefs as DialogPreferences

internal class DoNotShowAgainListener(
    private val dialog: DialogBuilder,
    private val activity: ReservationConfirmActivity,
    private val driver: Driver,
) : (DialogInterface) -> Unit {
    override fun invoke(it: DialogInterface) {
        val cbDoNotShowAgain = dialog.dialog.findViewById<CheckBox>(DialogIds.cb_do_not_show_again)
        // A missing checkbox counts as unchecked, so the dialog keeps showing.
        val doNotShowAgain = cbDoNotShowAgain?.isChecked ?: false
        // Stored before the call starts, so it applies whatever the call's outcome.
        DialogPreferences.isShowDialog = !doNotShowAgain

        activity.callDriver(driver)
    }
}
