/*
 * Makes a standard dialog cancelable and gives it the driver-report title. It adds no list and no
 * buttons.
 */
package com.kakao.taxi.ui

import app.dialog.StandardDialogScope
import app.resources3.StringResourceIds as StringResources
object DriverDialog : (StandardDialogScope) -> Unit {
    override  fun invoke(builder: StandardDialogScope) {
        builder.cancelable(true)
        builder.title(StringResources.taxi_riding_report_driver_dialog_title)
    }
}
