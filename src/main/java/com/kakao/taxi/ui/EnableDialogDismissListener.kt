/*
 * Dialog callback that sets ReassuringMessagePrefs.isShowDialog back to true whenever invoked,
 * without reading the dialog.
 */
package com.kakao.taxi.ui

import android.content.DialogInterface
import app.call.session.ReassuringMessagePrefs

internal object EnableDialogDismissListener : (DialogInterface) -> Unit {
    override fun invoke(dialogInterface: DialogInterface) {
        ReassuringMessagePrefs.isShowDialog = true
    }
}
