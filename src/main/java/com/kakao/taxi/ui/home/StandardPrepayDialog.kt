/*
 * Fills a dialog with the info icon, the prepay info title and description, and a single neutral
 * confirm button that dismisses it. No positive or negative button is set here.
 */
package com.kakao.taxi.ui.home

import app.dialog.ImageSource
import app.dialog.StandardDialogScope
import app.resources3.StringResourceIds

internal object StandardPrepayDialog : (StandardDialogScope) -> Unit {

    override fun invoke(scope: StandardDialogScope) {
        scope.icon(ImageSource.IconStyle.InfoIcon)
        scope.title(StringResourceIds.taxi_riding_report_prepay_info_title)
        scope.message(StringResourceIds.taxi_riding_report_prepay_info_description)
        scope.neutralButton {
            text(StringResourceIds.taxi_confirm)
            onClick { dismiss() }
        }
    }
}
