/*
 * On confirm, saves the inverse of the checkbox to ReassuringMessagePrefs.isShowDialog, so a
 * checked box stores false, and then asks ridingViewModel to send the reassuring message.
 */
package com.kakao.taxi.ui

import android.content.DialogInterface
import android.widget.CheckBox
import app.call.session.ReassuringMessagePrefs

internal class HideDialogConfirmListener(
    private val checkBox: CheckBox,
    private val activity: RidingActivity
) : (DialogInterface) -> Unit {

    override fun invoke(dialogInterface: DialogInterface) {
        ReassuringMessagePrefs.isShowDialog = !checkBox.isChecked
        activity.ridingViewModel.sendReassuringMessage()
    }
}
