package com.brisavik.newbike.presentation.riding

import analytics3.EventTracker
import android.content.DialogInterface

/**
 * 주행 완료 실패 dialog — NEUTRAL_BUTTON (취소) onClick
 */
internal object CompleteFailCancelClick : (DialogInterface) -> Unit {
    /**
     * Only records the cancel click. Nothing else happens on this button.
     */
    override fun invoke(it: DialogInterface) {
        EventTracker.ridingCompleteFailDialogCancelButtonClick()
    }
}
