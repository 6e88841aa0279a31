package com.kakao.taxi.ui

import com.kakao.t.ui.dialog.DialogBuilder
import com.kakao.taxi.StringResources

class SendButtonHandler(val incorrectInfoDialog: IncorrectInfoDialog) : (DialogBuilder.DialogButtonBuilder) -> Unit {
    override fun invoke(builder: DialogBuilder.DialogButtonBuilder) {
        builder.text(StringResources.taxi_riding_report_incorrect_infos_send)
        // Stays disabled until an item is selected.
        builder.enabled(false)
        // The listener gets this handler, so it can reach the dialog's state.
        builder.onClick(ReportSubmitListener(this))

    }

}
