/*
 * Dialog callback that only dismisses the dialog it is given.
 */
package com.kakao.parking.presentation.home

import android.content.DialogInterface

internal object DialogDismissAction : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        dialog.dismiss()
    }
}
