/*
 * When invoked, stores the inverse of the do-not-show checkbox as the show-dialog preference, then
 * has the activity confirm the cancel.
 */
package com.kakao.taxi.ui

import android.content.DialogInterface
import android.view.View
import android.widget.CheckBox
import com.kakao.taxi.R
import com.kakao.taxi.preference.ShowDialogPreference

internal class DoNotShowDialogListener(val view: View, private val activity: WaitingActivity) :
    (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        val checkBox = view.findViewById<CheckBox>(R.id.do_not_show_checkbox)
        // A missing checkbox counts as unchecked, so the dialog stays enabled.
        val checked = checkBox?.isChecked ?: false
        ShowDialogPreference.setShowDialog(!checked)
        activity.confirmCancel()
    }
}
