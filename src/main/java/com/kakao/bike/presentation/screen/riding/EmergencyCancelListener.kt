/*
 * Stateless dialog callback that only logs the emergency popup's Cancel choice; the dialog it
 * receives is never touched.
 */
package com.kakao.bike.presentation.screen.riding

import android.content.DialogInterface
import app.feature.bike.presentation.tracking.EventTracker

internal object EmergencyCancelListener : (DialogInterface) -> Unit {

    override fun invoke(dialogInterface: DialogInterface) {
        EventTracker.ridingPopupEmergencyClickedCancel()
    }
}
