/*
 * Dialog click handler that sets the activity's blueAppMeterShown flag and then dismisses the
 * dialog.
 */
package com.kakao.taxi.ui

import android.content.DialogInterface

internal class ConfirmDialogDismisser(
    private val activity: WaitingActivity,
) : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        activity.blueAppMeterShown = true
        dialog.dismiss()
    }
}
