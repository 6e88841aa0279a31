/*
 * Fills a dialog with the payment icon, the prepay info title and description, and a single
 * neutral button configured by ConfirmButtonConfig.
 */
package com.kakao.taxi.ui

import app.dialog.StandardDialogScope
import app.dialog.ImageSource
import app.resources3.StringResourceIds as StringResources
import com.kakao.taxi.ui.home.ConfirmButtonConfig
internal object PrepayInfoDialog : (StandardDialogScope) -> Unit {
    override fun invoke(dialogBuilder: StandardDialogScope): Unit = with(dialogBuilder) {
        icon(ImageSource.IconStyle.PaymentIcon)
        title(StringResources.taxi_riding_report_prepay_info_title)
        message(StringResources.taxi_riding_report_prepay_info_description)
        neutralButton(ConfirmButtonConfig)
    }
}
