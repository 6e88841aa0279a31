/*
 * Dismisses the dialog it is handed whenever it is invoked as a callback.
 */
package com.kakao.parking.presentation.home

import android.content.DialogInterface

private object DismissDialogAction : (DialogInterface) -> Unit {
    override fun invoke(it: DialogInterface) = it.dismiss()
}
