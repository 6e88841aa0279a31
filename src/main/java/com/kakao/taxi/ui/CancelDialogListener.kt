package com.kakao.taxi.ui

import android.content.DialogInterface
import preference.ReassuringDialogPreference

internal object CancelDialogListener : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        // Cancel always re-enables the dialog, ignoring the checkbox.
        ReassuringDialogPreference.setShowDialog(true)
        dialog.dismiss()
    }
}
