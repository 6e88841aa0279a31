/*
 * Sets up the send button of the incorrect-info dialog. It gives the button its label, starts it
 * disabled and attaches a ReportSubmitListener that can reach the dialog through this handler.
 */
package com.kakao.taxi.ui

import app.dialog.StandardDialogScope
import app.resources3.StringResourceIds as StringResources
class SendButtonHandler(val incorrectInfoDialog: IncorrectInfoDialog) : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(builder: StandardDialogScope.ButtonSpecBuilder) {
        builder.text(StringResources.taxi_riding_report_incorrect_infos_send)
        // Stays disabled until an item is selected.
        builder.enabled(false)
        builder.onClick(ReportSubmitListener(this))

    }

}
