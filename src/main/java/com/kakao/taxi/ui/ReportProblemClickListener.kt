/*
 * Send-button click handler that joins the labels of the checked items into one message. It passes
 * that message and the checked flags to the view model's reportProblem, together with a callback
 * that shows a toast and dismisses the dialog.
 */
package com.kakao.taxi.ui

import android.app.Dialog
import android.content.DialogInterface
import kotlin.jvm.internal.Ref

class ReportProblemClickListener(
    private val activity: RidingActivity,
    private val sequences: Array<CharSequence>,
    private val checked: BooleanArray,
    private val dialogRef: Ref.ObjectRef<Dialog?>,
) : (DialogInterface) -> Unit {
    override fun invoke(dialogInterface: DialogInterface) {
        val message = activity.joinCheckedItems(sequences, checked)
        activity.viewModel.reportProblem(message, checked, ReportSentToastAction(activity, dialogRef))
    }
}
