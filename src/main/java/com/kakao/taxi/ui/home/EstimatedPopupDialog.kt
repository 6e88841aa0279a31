/*
 * Configures a cancelable dialog with an info icon, the estimated popup title and message strings,
 * and a positive button built by EstimatedPopupConfirm.
 */
package com.kakao.taxi.ui.home

import app.dialog.ImageSource
import app.dialog.StandardDialogScope
import app.resources8.StringIds

internal object EstimatedPopupDialog : (StandardDialogScope) -> Unit {
    override fun invoke(standardDialog: StandardDialogScope): Unit = with(standardDialog) {
        cancelable(true)
        icon(ImageSource.IconStyle.InfoIcon)
        title(StringIds.taxi_estimated_popup_title)
        message(StringIds.taxi_estimated_popup_message)
        positiveButton(EstimatedPopupConfirm)
    }
}
