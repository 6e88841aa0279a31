/*
 * On submit, joins the checked report items into one content value, then passes it with the
 * checked states to ridingViewModel.reportProblem, along with a ReportToastShower as its callback.
 */
package com.kakao.taxi.ui

import android.content.DialogInterface

internal class ReportSubmitListener(
    val sendButtonHandler: SendButtonHandler
) : (DialogInterface) -> Unit {

    override fun invoke(dialogInterface: DialogInterface) {

        val incorrectInfoDialog = sendButtonHandler.incorrectInfoDialog
        val activity = incorrectInfoDialog.activity
        val content = activity.joinCheckedItems(
                incorrectInfoDialog.sequences,
                incorrectInfoDialog.checked
        )

        // The callback holds this listener, through which ReportToastShower later reaches the same
        // dialog to show the toast and dismiss the dialog.
        sendButtonHandler
                .incorrectInfoDialog
                .activity
                .ridingViewModel
                .reportProblem(
                        content,
                        incorrectInfoDialog.checked,
                        ReportToastShower(this)
                )

    }
}
