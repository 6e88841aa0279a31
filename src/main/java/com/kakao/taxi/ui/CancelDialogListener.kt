/*
 * Sets ReassuringMessagePrefs.isShowDialog to true, then dismisses whichever dialog invoked it.
 */
package com.kakao.taxi.ui

import android.content.DialogInterface
import app.call.session.ReassuringMessagePrefs

internal object CancelDialogListener : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        ReassuringMessagePrefs.isShowDialog = true
        dialog.dismiss()
    }
}
