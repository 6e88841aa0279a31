package com.kakao.wheel.ui

import com.kakao.t.base.dialog.ListDialogBuilder
import com.kakao.t.base.dialog.ReportListAdapter

class ReportOptionList(val dialog: ReportDialog) : (ListDialogBuilder.ListBuilder) -> Unit {

    override fun invoke(reportOptionList: ListDialogBuilder.ListBuilder) {
        with(reportOptionList) {
            // The false and -1 pass straight to ReportListAdapter. Clicks reach the dialog's
            // activity and call through this list.
            adapter(
                ReportListAdapter(
                    dialog.options,
                    false,
                    -1,
                    ReportOptionClickListener(this@ReportOptionList)
                )
            )
        }
    }
}
