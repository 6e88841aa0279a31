/*
 * Fills a standard dialog with the surge info title, an info icon, the caller-supplied message
 * text and a neutral button built by NeutralConfirmButton.
 */
package com.kakao.taxi.ui

import app.dialog.StandardDialogScope
import app.dialog.ImageSource
import app.resources3.StringResourceIds as StringResources
class SurgeInfoDialog(
    private val message: String
) : (StandardDialogScope) -> Unit {
    override fun invoke(standardDialog: StandardDialogScope) {
        standardDialog.title(StringResources.taxi_waiting_venti_surge_info_title)
        standardDialog.icon(ImageSource.IconStyle.InfoIcon)
        standardDialog.message(message)
        standardDialog.neutralButton(NeutralConfirmButton)
    }
}
