package com.kakao.taxi.ui

import app.resources3.StringResourceIds as StringResources
import app.dialog.StandardDialogScope
/**
 * Stateless setup for the report-driver dialog: it lets the dialog be cancelled and sets its
 * title.
 */
object ReportDialogSetup : (StandardDialogScope) -> Unit {
    override fun invoke(builder: StandardDialogScope) {
        builder.cancelable(true)
        builder.title(StringResources.taxi_riding_report_driver_dialog_title)
    }
}
