/*
 * Ignores the dialog it receives and only asks the activity to report the driver call.
 */
package com.kakao.taxi.ui

import android.content.DialogInterface

internal class StopRidingConfirmListener(
    private val activity: RidingActivity
) : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        activity.reportDriverCall()
    }
}
