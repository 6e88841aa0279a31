package com.kakao.taxi.ui

import android.content.DialogInterface
import android.widget.CheckBox
import app.dialog.StandardDialogScope as DialogBuilder
import app.dialog.ViewIds as DialogIds
import preference.ReassuringDialogPreference

internal class DoNotShowAgainListener(
    private val dialogBuilder: DialogBuilder,
    private val activity: RidingActivity
) : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        // A missing checkbox counts as unchecked, so the dialog keeps showing.
        val checkBox = dialogBuilder.dialog.findViewById<CheckBox>(DialogIds.cb_do_not_show_again)
        val isChecked = checkBox?.isChecked ?: false
        // The preference is saved before the reassuring message is sent.
        ReassuringDialogPreference.setShowDialog(!isChecked)
        activity.ridingViewModel.sendReassuringMessage()
    }
}
