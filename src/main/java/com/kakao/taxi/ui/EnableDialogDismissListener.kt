package com.kakao.taxi.ui

import android.content.DialogInterface
import com.kakao.taxi.settings.RidingDialogSettings

internal object EnableDialogDismissListener : (DialogInterface) -> Unit {
    /**
     * Runs on every dismiss and turns the dialog back on, whatever the checkbox held.
     */
    override fun invoke(dialogInterface: DialogInterface) {
        RidingDialogSettings.showDialog = true
    }
}
