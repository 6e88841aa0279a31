/*
 * Dialog callback for the pause confirmation's No button that logs the click and then dismisses
 * the dialog itself.
 */
package com.kakao.bike.presentation.screen.riding

import android.content.DialogInterface
import app.feature.bike.presentation.tracking.EventTracker

internal object PausePopupNoListener : (DialogInterface) -> Unit {

    override fun invoke(dialogInterface: DialogInterface) {
        EventTracker.ridingPopupPauseConfirmClickedNo()
        dialogInterface.dismiss()
    }
}
