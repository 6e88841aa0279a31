/*
 * Runs onConfirm when the unavailable-area dialog's button is clicked and ignores the
 * DialogInterface.
 */
package com.kakao.galnemex.presentation.map

import android.content.DialogInterface

internal class UnavailableAreaClickListener(private val onConfirm: () -> Unit) : (DialogInterface) -> Unit {
    override fun invoke(it: DialogInterface) {
        onConfirm()
    }
}
