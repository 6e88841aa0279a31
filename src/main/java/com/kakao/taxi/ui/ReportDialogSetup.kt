package com.kakao.taxi.ui

import app.resources3.StringResourceIds as StringResources
import app.dialog.StandardDialogScope as DialogBuilder
/**
 * Sets up the report-driver dialog as cancelable, with its title.
 */
object ReportDialogSetup : (DialogBuilder) -> Unit {
    override fun invoke(builder: DialogBuilder) {
        builder.cancelable(true)
        builder.title(StringResources.taxi_riding_report_driver_dialog_title)
    }
}
