/*
 * Logs the malfunction dialog's confirm click as a bike device-broken event; the dialog argument
 * is not used.
 */
package com.brisavik.newbike.presentation.riding

import analytics3.EventTracker
import android.content.DialogInterface

/**
 * 차량고장 dialog — POSITIVE_BUTTON (확인) onClick.
 */
internal object MalfunctionConfirmClick : (DialogInterface) -> Unit {
    override fun invoke(it: DialogInterface) {
        EventTracker.ridingBikeDeviceBrokenDialogConfirmClick()
    }
}
