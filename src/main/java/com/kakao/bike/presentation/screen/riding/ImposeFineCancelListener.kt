/*
 * Dialog callback for the fine popup's Cancel button that logs the click first and then runs the
 * caller's action; the dialog is not dismissed here.
 */
package com.kakao.bike.presentation.screen.riding

import android.content.DialogInterface
import app.feature.bike.presentation.tracking.EventTracker

class ImposeFineCancelListener(private val action: () -> Unit) : (DialogInterface) -> Unit {

    override fun invoke(dialogInterface: DialogInterface) {
        EventTracker.ridingPopupImposeFineClickedCancel()
        action.invoke()
    }
}
