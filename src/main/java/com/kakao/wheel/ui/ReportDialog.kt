package com.kakao.wheel.ui

import com.kakao.t.base.dialog.DialogBuilder
import com.kakao.wheel.WheelStrings
import com.kakao.wheel.api.model.receive.WheelCall

class ReportDialog(
    val activity: RidingActivity,
    val options: List<String>,
    val call: WheelCall
) : (DialogBuilder) -> Unit {

    override fun invoke(reportDialog: DialogBuilder) {
        reportDialog.cancelable(true)
        reportDialog.title(WheelStrings.wheel_report)
        // The order of options must match the indices ReportOptionClickListener handles: 0, 1, 2.
        reportDialog.list(ReportOptionList(this))
    }
}
