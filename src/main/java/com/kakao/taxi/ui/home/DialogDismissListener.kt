/*
 * Click handler that turns the reassuring-message dialog preference back on and then dismisses the
 * dialog it was called for.
 */
package com.kakao.taxi.ui.home

import android.content.DialogInterface
import app.call.session.ReassuringMessagePrefs

internal object DialogDismissListener : (DialogInterface) -> Unit {

    override fun invoke(dialog: DialogInterface) {
        ReassuringMessagePrefs.isShowDialog = true
        dialog.dismiss()
    }
}
