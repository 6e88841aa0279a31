/*
 * Dialog callback that dismisses whichever dialog it is given.
 */
package com.kakao.parking.ui

import android.content.DialogInterface

internal object DismissDialogListener : ((DialogInterface) -> Unit) {
    override fun invoke(it: DialogInterface) = it.dismiss()
}
