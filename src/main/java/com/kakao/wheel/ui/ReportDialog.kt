/*
 * Builds a cancelable, titled list dialog of report options; the activity, labels and call kept
 * here are read later by ReportOptionList and its click listener.
 */
package com.kakao.wheel.ui

import app.dialog.StandardDialogScope
import app.resources8.StringIds
import com.kakao.wheel.domain.model.api.WheelCall

class ReportDialog(
    val activity: RidingActivity,
    val options: List<String>,
    val call: WheelCall
) : (StandardDialogScope) -> Unit {

    override fun invoke(reportDialog: StandardDialogScope) {
        reportDialog.cancelable(true)
        reportDialog.title(StringIds.wheel_report)
        reportDialog.list(ReportOptionList(this))
    }
}
