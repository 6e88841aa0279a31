/*
 * Fills a standard dialog with the screenshot privacy title, a warning icon and message, and a
 * positive button that only carries the confirm label.
 */
package com.kakao.taxi.ui

import app.dialog.StandardDialogScope
import app.dialog.ImageSource
import app.resources3.StringResourceIds as StringResources
object ScreenshotPrivacyDialog : (StandardDialogScope) -> Unit {
    override fun invoke(standardDialog: StandardDialogScope) {
        standardDialog.title(StringResources.taxi_waiting_screenshot_privacy_title)
        standardDialog.icon(ImageSource.IconStyle.WarningIcon)
        standardDialog.message(StringResources.taxi_waiting_screenshot)
        standardDialog.positiveButton(ScreenshotPrivacyConfirmButton)
    }
}
