/*
 * Supplies the report dialog's list: an adapter over the dialog's option labels, whose click
 * listener is given this object to reach the dialog, its activity and its call.
 */
package com.kakao.wheel.ui

import app.dialog.OptionDialog
import app.dialog.SelectionAdapter as ReportListAdapter

class ReportOptionList(val dialog: ReportDialog) : (OptionDialog.ListBuilder) -> Unit {

    override fun invoke(reportOptionList: OptionDialog.ListBuilder) {
        with(reportOptionList) {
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
