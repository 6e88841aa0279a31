/*
 * Dialog click handler that sets the activity's otherFranchiseeShown flag and then dismisses the
 * dialog.
 */
package com.kakao.taxi.ui

import android.content.DialogInterface

internal class ReservationDialogDismisser(
    private val activity: WaitingActivity,
) : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        activity.otherFranchiseeShown = true
        dialog.dismiss()
    }
}
