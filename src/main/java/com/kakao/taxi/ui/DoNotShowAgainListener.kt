/*
 * Runs when the dialog button fires: it reads the dialog's do-not-show-again checkbox and hands
 * its state to a confirm action chosen by the constructor. One constructor stores the inverse in
 * the restriction-call prefs and then calls the driver. The other stores it in the
 * reassuring-message prefs and then sends a reassuring message.
 */
package com.kakao.taxi.ui

import android.content.DialogInterface
import android.widget.CheckBox
import app.dialog.StandardDialogScope
import app.dialog.ViewIds as DialogIds
import com.kakao.taxi.model.Driver
import app.call.session.RestrictionCallPrefs as DialogPreferences
import app.call.session.ReassuringMessagePrefs

internal class DoNotShowAgainListener private constructor(
    private val dialog: StandardDialogScope,
    private val onConfirmed: (doNotShowAgain: Boolean) -> Unit,
) : (DialogInterface) -> Unit {

    constructor(
        dialog: StandardDialogScope,
        activity: ReservationConfirmActivity,
        driver: Driver,
    ) : this(dialog, { doNotShowAgain ->
        DialogPreferences.isShowDialog = !doNotShowAgain

        activity.callDriver(driver)
    })

    constructor(
        dialogBuilder: StandardDialogScope,
        activity: RidingActivity,
    ) : this(dialogBuilder, { isChecked ->
        ReassuringMessagePrefs.isShowDialog = !isChecked
        activity.ridingViewModel.sendReassuringMessage()
    })

    override fun invoke(it: DialogInterface) {
        val cbDoNotShowAgain = dialog.dialog.findViewById<CheckBox>(DialogIds.cb_do_not_show_again)
        // A missing checkbox counts as unchecked, so isShowDialog is set to true.
        val doNotShowAgain = cbDoNotShowAgain?.isChecked ?: false
        onConfirmed(doNotShowAgain)
    }
}
