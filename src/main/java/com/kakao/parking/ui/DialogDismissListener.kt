/*
 * Closes any dialog it is given by calling dismiss on it.
 */
package com.kakao.parking.ui

import android.content.DialogInterface

internal object DialogDismissListener : (DialogInterface) -> Unit {
    override fun invoke(d: DialogInterface): Unit = d.dismiss()
}
